/*
 * A RuntimeException that carries an int code next to its message, so handlers can branch on
 * server codes and on the three negative local codes the same way; ApiClient builds one on every
 * failure path and wrap() brings any other exception into this form.
 */
package com.cyvaza.cytetia.core.http;

/**
 * Every failed request ends as one of these: a server error code with its message, or one of the
 * local codes below.
 */
public class HttpRequestException extends RuntimeException {

    /** No answer from the server (connection failed, timeout). */
    public static final int CODE_NETWORK = -1;
    /** The answer could not be read. */
    public static final int CODE_PARSE = -2;
    /** The request failed on this side (e.g. missing file). */
    public static final int CODE_LOCAL = -3;

    private final int code;

    public HttpRequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpRequestException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public HttpRequestException(Throwable cause) {
        // A null cause gives the message 请求失败; otherwise the cause's own message, which may itself
        // be null, is used with CODE_LOCAL.
        this(CODE_LOCAL, cause == null ? "请求失败" : cause.getMessage(), cause);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns e itself when it already is an HttpRequestException, otherwise wraps it.
     */
    public static HttpRequestException wrap(Throwable e) {
        if (e instanceof HttpRequestException) {
            return (HttpRequestException) e;
        }
        return new HttpRequestException(e);
    }
}
