/*
 * A checked exception that adds nothing to Exception: each of its four constructors forwards its
 * message, cause or both unchanged to the matching super constructor.
 */
package com.telderex.iwuse.framework.exception;

/**
 * 自定义连接异常
 */
public class ConnException extends Exception {
	private static final long serialVersionUID = -277639519461088285L;

    public ConnException() {
        super();
    }

    public ConnException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ConnException(String detailMessage) {
        super(detailMessage);
    }

    public ConnException(Throwable throwable) {
        super(throwable);
    }
}
