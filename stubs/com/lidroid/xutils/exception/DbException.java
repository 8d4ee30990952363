// Stands in for xUtils 2's com.lidroid.xutils.exception.DbException (written from the callers).
package com.lidroid.xutils.exception;

/**
 * A failed database operation.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
