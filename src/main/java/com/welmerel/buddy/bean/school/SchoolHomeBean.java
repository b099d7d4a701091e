/*
 * Home-page data for a school: profile fields, counters, a nullable follow flag and a list of
 * SchoolListBean contents.
 */
package com.welmerel.buddy.bean.school;

import java.util.List;

import lombok.Data;

@Data
public class SchoolHomeBean {
    private String name;
    private String banner;
    private String logo;
    private String summary;
    private int clickNum;
    private int releaseNum;
    private String info;
    private Boolean isFollow;

    private List<SchoolListBean> contents;
}
