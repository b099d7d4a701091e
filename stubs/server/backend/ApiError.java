/*
 * Stand-in for the vendor's backend, which can't be had: the failure answers of the stand-in
 * server, with the codes the app handles (ui/BaseActivity.handleError) and the IM codes of the
 * JMessage stand-in protocol.
 */
package backend;

/**
 * Thrown by a handler to answer {"code":code,"message":message} with HTTP 200. Codes 20110,
 * 40102 and 40103 make the app log out; 20001, 20004 and 40404 make it drop the current device;
 * any other non-zero code is toasted with the message.
 */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** The account behind userId does not exist (the app logs out). */
    static final int USER_UNKNOWN = 40102;
    /**
     * The access token sent for a refresh is not the current one (the app logs out; the refresh
     * screen, AccessTokenActivity, logs out on 20110 and 40102 only).
     */
    static final int TOKEN_INVALID = 20110;
    /** The device does not exist (the app drops it). */
    static final int DEVICE_UNKNOWN = 40404;
    /** The user is not (or no longer) a guardian of the device (the app drops it). */
    static final int NOT_GUARDIAN = 20004;

    static final int ACCOUNT_UNKNOWN = 10001;
    static final int WRONG_PASSWORD = 10002;
    static final int WRONG_CODE = 10003;
    static final int ACCOUNT_EXISTS = 10004;
    static final int BAD_PHONE = 10005;
    static final int BAD_REQUEST = 10006;

    static final int BIND_CODE_UNKNOWN = 20002;
    static final int ADMIN_ONLY = 20005;
    static final int ALREADY_BOUND = 20006;
    static final int NOT_FOUND = 20008;
    static final int DUPLICATE = 20010;

    static final int GROUP_DENIED = 30001;

    static final int IM_USER_EXISTS = 898001;
    static final int IM_USER_UNKNOWN = 801003;
    static final int IM_WRONG_PASSWORD = 801004;
    static final int IM_GROUP_UNKNOWN = 899002;
    static final int IM_FAILURE = 899001;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    static ApiError badRequest(String message) {
        return new ApiError(BAD_REQUEST, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(NOT_FOUND, message);
    }
}
