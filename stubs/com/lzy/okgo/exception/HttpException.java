// Replacement for OkGo on the served okhttp3 (OkGo is not served): only the members this app calls.
package com.lzy.okgo.exception;

/** A reply with HTTP status 404 or 5xx. */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
