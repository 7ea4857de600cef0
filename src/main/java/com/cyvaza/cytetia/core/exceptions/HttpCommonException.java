/*
 * Unchecked exception that can carry an HttpResult, whose error message replaces the usual one.
 */
package com.cyvaza.cytetia.core.exceptions;

import com.cyvaza.cytetia.core.bo.HttpResult;

public class HttpCommonException extends RuntimeException {

    private HttpResult result;

    public HttpCommonException() {
        super();
    }

    public HttpCommonException(HttpResult result) {
        super();
        this.result = result;
    }

    @Override
    public String getMessage() {
        // With the no-argument constructor result stays null, so the message is super's, which is
        // null.
        return result != null ? result.getErrmsg() : super.getMessage();
    }
}
