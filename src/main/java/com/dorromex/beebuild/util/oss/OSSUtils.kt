package com.dorromex.beebuild.util.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.File

/**
 * Uploads local files to Alibaba Cloud OSS. For a host outside aliyuncs.com the SDK addresses
 * objects as http://oss.example/<objectKey> (no bucket in the host or path), and that is the URL
 * handed back.
 */
class OSSUtils private constructor(context: Context) {

    companion object {
        private const val ENDPOINT = "http://oss.example"
        private const val BUCKET = "beebuild"
        private const val ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID"
        private const val ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET"

        @JvmStatic
        fun newInstance(context: Context): OSSUtils {
            return OSSUtils(context)
        }
    }

    private val oss: OSS = OSSClient(context.applicationContext, ENDPOINT,
            OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET))

    /**
     * Uploads the file at localPath under objectDir, with a key of its own per upload, so several
     * uploads in a row never overwrite each other.
     */
    fun putObjectMethod(objectDir: String, localPath: String, callback: ProgressCallback<PutObjectRequest, PutObjectResult>) {
        val objectKey = objectDir + "/" + System.currentTimeMillis() + "_" + File(localPath).name
        val request = PutObjectRequest(BUCKET, objectKey, localPath)
        request.progressCallback = OSSProgressCallback<PutObjectRequest> { putRequest, currentSize, totalSize ->
            callback.onProgress(putRequest, currentSize, totalSize)
        }
        oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(putRequest: PutObjectRequest, result: PutObjectResult) {
                callback.onSuccess(putRequest, result, oss.presignPublicObjectURL(BUCKET, objectKey))
            }

            override fun onFailure(putRequest: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                callback.onFailure(putRequest,
                        clientException ?: ClientException(serviceException),
                        serviceException ?: ServiceException(0, clientException?.message, "ClientError", "", "", ""))
            }
        })
    }
}
