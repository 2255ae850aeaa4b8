/*
 * An IOException carrying the HTTP status of a failed response, together with the response body
 * text and an optional application error code and message set after it is built.
 */
package com.dorritro.lms.sdk.xutils.ex;

import java.io.IOException;

/**
 * A request answered with an HTTP error status.
 */
public class HttpException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * The HTTP status; HttpManager builds this exception only for responses that are not
     * successful.
     */
    private final int code;
    private String errorCode;
    private String customMessage;
    private String result;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        // Falls back to the status as text, so a 404 with no error code set gives "404".
        return errorCode == null ? String.valueOf(code) : errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.customMessage = message;
    }

    @Override
    public String getMessage() {
        // A null or empty custom message falls back to the message given to the constructor, which
        // HttpManager fills with the response's status message.
        return customMessage != null && !customMessage.isEmpty() ? customMessage : super.getMessage();
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "errorCode: " + getErrorCode() + ", msg: " + getMessage() + ", result: " + result;
    }
}
