package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * Common reply envelope: {"code":0,"message":"...","data":...}. Each subclass declares its own data.
 */
@Data
public class NetworkResult {

    private int code;
    private String message;

    /**
     * Client-side values set by presenters; Gson neither reads nor writes them.
     */
    private transient int tag;
    private transient int position;

    /**
     * Code 0 is the only success code.
     */
    public boolean isNetworkSuccess() {
        return code == 0;
    }
}
