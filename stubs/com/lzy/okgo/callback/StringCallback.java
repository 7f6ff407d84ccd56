// Replacement for OkGo on the served okhttp3 (OkGo is not served): only the members this app calls.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
