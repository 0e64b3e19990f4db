package com.landevex.app.data.exception;

/**
 * Http Api层抛出的异常
 */
public class HttpApiException extends RuntimeException {

    /**
     * Stays 0 unless a status is passed to the constructor.
     */
    private int apiStatus = 0;
    private String apiMessage;

    public HttpApiException() {
        super();
    }

    public HttpApiException(final int status, final String message) {
        super(message);

        this.apiMessage = message;
        this.apiStatus = status;
    }

    public HttpApiException(final String message) {
        super(message);
    }

    public HttpApiException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public HttpApiException(final Throwable cause) {
        super(cause);
    }

    public int getApiStatus() {
        return apiStatus;
    }

    @Deprecated
    public String getApiMessage() {
        return apiMessage;
    }

    /**
     * Returns the message given along with a status. The other constructors leave it null, so
     * getMessage falls back to the message held by the superclass for them.
     */
    @Override
    public String getMessage() {
        return apiMessage != null ? apiMessage : super.getMessage();
    }

    /**
     * Returns the bare message, without the class name.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
