/*
 * Describes one school content item, with media file fields, tag labels and a thumbnail URL
 * derived from imgUrl.
 */
package com.welmerel.buddy.bean.school;

import com.welmerel.buddy.utils.AppUtils;

import java.util.List;

import lombok.Data;

@Data
public class SchoolListBean {
    private int id;
    private String title;
    private String summary;
    private String imgUrl;
    /**
     * Computed through AppUtils from imgUrl on each call.
     */
    public String getImgUrlThum(){
        return AppUtils.toThumbUrl(imgUrl);
    }
    private int fileType;
    private String fileUrl;
    private int filePlayTime;
    private int clickNum;
    private String contentUrl;
    private List<Label> labels;

    /**
     * Each label carries only an attribute name.
     */
    @Data
    public class Label{
        private String attrName;
    }
}
