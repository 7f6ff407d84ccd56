package com.dorromex.beebuild.util.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException

/**
 * Callbacks of one OSSUtils upload. They arrive on the upload's worker thread, not the main
 * thread. onSuccess gets the uploaded object's public URL.
 */
interface ProgressCallback<Request, Result> {

    fun onProgress(request: Request, currentSize: Long, totalSize: Long)

    fun onSuccess(request: Request, result: Result, url: String)

    /**
     * Both exceptions are always given: the one the failure did not come with wraps the other.
     */
    fun onFailure(request: Request, clientException: ClientException, serviceException: ServiceException)
}
