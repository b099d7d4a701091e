/*
 * A runtime exception carrying a return code, a message and the name of the interface that failed,
 * with Lombok's @Data supplying the accessors. The constructors never pass a message to
 * RuntimeException, so getMessage is overridden to report errorMessage.
 */
package com.welmerel.buddy.exception;

import com.welmerel.buddy.bean.NetworkResult;

import lombok.Data;

/**
 * @desc 异常
 */
@Data
public class CustomException extends RuntimeException {
    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 接口名称
     */
    private String interfaceName;

    /**
     * 异常对应的返回码
     */
    private int code;

    public CustomException(String message) {
        this.errorMessage = message;
    }

    public CustomException(int code, String message) {
        this.code = code;
        this.errorMessage = message;
    }

    public CustomException(int code, String message, String interfaceName) {
        this.code = code;
        this.errorMessage = message;
        this.interfaceName = interfaceName;
    }

    public CustomException(NetworkResult networkResult, String interfaceName) {
        this.code = networkResult.getCode();
        this.errorMessage = networkResult.getMessage();
        this.interfaceName = interfaceName;
    }

    /**
     * Falls back to the code as text when no message was set: code 404 with a null message gives
     * "404".
     */
    @Override
    public String getMessage() {
        return errorMessage != null ? errorMessage : String.valueOf(code);
    }
}
