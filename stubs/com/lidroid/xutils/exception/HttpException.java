// Stands in for xUtils 2's com.lidroid.xutils.exception.HttpException (written from the callers).
package com.lidroid.xutils.exception;

/**
 * A request that got no answer (exceptionCode 0) or an answer with an error status (exceptionCode
 * is the HTTP status).
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
