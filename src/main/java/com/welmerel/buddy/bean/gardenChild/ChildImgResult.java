/*
 * Network response carrying a list of ChildImgBean images as its data.
 */
package com.welmerel.buddy.bean.gardenChild;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

/**
 * @Description 图片Bean
 */
@Data
public class ChildImgResult extends NetworkResult {
    List<ChildImgBean> data;

}
