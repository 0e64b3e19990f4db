/*
 * A checked exception, so callers must catch or declare it. Its four constructors pass message,
 * cause, both or neither straight to Exception.
 */
package com.landevex.app.data.exception;

/**
 * 网络连接异常
 */
public class NetworkConnectionException extends Exception {

    public NetworkConnectionException() {
        super();
    }

    public NetworkConnectionException(final String message) {
        super(message);
    }

    public NetworkConnectionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public NetworkConnectionException(final Throwable cause) {
        super(cause);
    }
}
