/*
 * Extends NetworkResult with a data field that holds a list of MessageBean entries.
 */
package com.welmerel.buddy.bean.message;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class MessageResult extends NetworkResult {

    List<MessageBean> data;
}
