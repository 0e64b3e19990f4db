/*
 * A checked exception whose four constructors pass message, cause, both or neither unchanged to
 * the matching Exception constructors.
 */
package com.landevex.app.data.exception;

/**
 * 用户不存在
 */
public class UserNotFoundException extends Exception {

    public UserNotFoundException() {
        super();
    }

    public UserNotFoundException(final String message) {
        super(message);
    }

    public UserNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public UserNotFoundException(final Throwable cause) {
        super(cause);
    }
}
