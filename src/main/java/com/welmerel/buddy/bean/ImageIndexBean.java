/*
 * Pairs an image's index with its local path and holds the url returned once it is uploaded.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class ImageIndexBean {
    private int index;

    private String path;

    /**
     * 上传的 url
     */
    private String uploadUrl;

    /**
     * uploadUrl is not set here and stays null until assigned.
     */
    public ImageIndexBean(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
