/*
 * Pairs a chosen item of any type with its position.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * Describe : 选择一个返回
 */
@Data
public class CheckedResult {
    private Object object;
    private int position;
}
