package com.welmerel.buddy.bean;

import lombok.Data;

/**
 * Reply to the token refresh: the new accessToken and its expiresIn, and the server's timestamp.
 */
@Data
public class TokenResult extends NetworkResult {

    UserBean data;

    private long timestamp;
}
