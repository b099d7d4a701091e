/*
 * Holds one page of search results: paging values plus a list of Cont entries, each able to derive
 * a smaller image address.
 */
package com.welmerel.buddy.bean.garden;

import com.welmerel.buddy.utils.AppUtils;

import java.util.List;

import lombok.Data;

/**
 * @Description 搜索
 */
@Data
public class SearchBean {

    private int origin;
    private int pageSize;
    private int currPage;
    private List<Cont> contList;
    @Data
    public class Cont {

        private String id;
        private String title;
        private String cont;
        private String imgUrl;
        private String[] attrArr;

        /**
         * Passes imgUrl through AppUtils.getSmallImageUrl on every call; nothing is cached.
         */
        public String getImgThumb(){
            return AppUtils.getSmallImageUrl(imgUrl);
        }
    }
}
