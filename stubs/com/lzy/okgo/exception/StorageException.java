// Replacement for OkGo on the served okhttp3 (OkGo is not served): only the members this app calls.
package com.lzy.okgo.exception;

/** The download folder cannot be made. */
public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
