/*
 * Reply envelope whose data is a list of ChatBean entries.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class ChatResult extends NetworkResult {

    List<ChatBean> data;
}
