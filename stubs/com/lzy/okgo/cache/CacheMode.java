// Replacement for OkGo on the served okhttp3 (OkGo is not served): only the members this app calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
