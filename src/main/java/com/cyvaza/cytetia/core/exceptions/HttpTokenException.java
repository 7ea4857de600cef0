/*
 * Unchecked exception that can carry an HttpResult, whose error message replaces the usual one.
 */
package com.cyvaza.cytetia.core.exceptions;

import com.cyvaza.cytetia.core.bo.HttpResult;

public class HttpTokenException extends RuntimeException {
    private HttpResult result;

    public HttpTokenException() {
        super();
    }

    public HttpTokenException(HttpResult result) {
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
