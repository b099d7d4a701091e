package com.welmerel.buddy.bean;

/**
 * Reply to the token refresh; only the envelope is read.
 */
public class TokenResult extends NetworkResult {
}
