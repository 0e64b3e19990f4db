/*
 * Unchecked exception for token failures that carries an API status code and message. Only the
 * status-and-message constructor sets those two fields, so with every other constructor the status
 * stays 0 and the API message stays null.
 */
package com.landevex.app.data.exception;

/**
 * HttpApi层token过期抛出的异常
 */
public class HttpApiTokenException extends RuntimeException {

    private int apiStatus = 0;
    private String apiMessage;

    public HttpApiTokenException() {
        super();
    }

    public HttpApiTokenException(final int status, final String message) {
        super(message);

        this.apiMessage = message;
        this.apiStatus = status;
    }

    public HttpApiTokenException(final String message) {
        super(message);
    }

    public HttpApiTokenException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public HttpApiTokenException(final Throwable cause) {
        super(cause);
    }

    public int getApiStatus() {
        return apiStatus;
    }

    /**
     * Unlike getMessage, which this class inherits unchanged from RuntimeException, this returns
     * null unless the status constructor was used.
     */
    public String getApiMessage() {
        return apiMessage;
    }
}
