/*
 * Bridges OkGo callbacks to typed results. convertResponse turns the raw body into T, using the
 * subclass's generic argument to pick the type. onSuccess passes the result to the one-argument
 * onSuccess, and onError maps the exception type to a toast. When canShow is true, a progress
 * dialog appears in onStart and is dismissed on success or error. For BaseResponse targets, the
 * status field decides the path: 1 succeeds, 401 may open LoginActivity, and any other value
 * becomes an IllegalStateException carrying the server's info, which onError then shows.
 */
package com.dorromex.beebuild.net

import android.content.Context
import android.view.Window

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.dorromex.beebuild.ui.login.LoginActivity
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.wedget.CustomProgressDialog
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.StorageException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

import okhttp3.ResponseBody

import org.jetbrains.anko.startActivity
import com.alibaba.fastjson.JSONException

/**
 * 描述：修改默认返回json的类型，直接返回我们想要的帮人类
 */
abstract class JsonCallback<T>(private val context: Context, private val canShow: Boolean = false, message: String = "加载中...") : AbsCallback<T>() {

    /**
     * One dialog is built for each callback instance. The init block makes it non-cancelable, so
     * neither the back key nor a tap outside can close it while the request runs.
     */
    private val dialog = CustomProgressDialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }


    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>) {
        super.onStart(request)
        try {
            // Checking isShowing prevents a second show. Any exception is only logged, so a dialog
            // that fails to show never stops the request.
            if (!dialog.isShowing && canShow) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the subclass hook for the converted body. It is called after the dialog has been
     * dismissed.
     */
    abstract fun onSuccess(success: T?)

    override fun onSuccess(response: Response<T>?) {
        try {
            if (dialog.isShowing && canShow) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onSuccess(response?.body() as T)

    }

    override fun onError(response: Response<T>?) {
        super.onError(response)
        try {
            if (dialog.isShowing && canShow) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val exception = response?.exception
        if (exception != null)
            exception.printStackTrace()
        // The first matching branch wins. ConnectException is a subclass of SocketException, so it
        // must be tested first, or refused connections would be reported as timeouts. A null
        // exception falls through to the unknown-error toast.
        if (exception is UnknownHostException) {
            ToastUtils.showShort("网络连接失败,请连接网络")
        } else if (exception is ConnectException) {
            ToastUtils.showShort("网络连接失败,请连接网络")
        } else if (exception is SocketException) {
            ToastUtils.showShort("网络请求超时")
        } else if (exception is HttpException) {
            ToastUtils.showShort("服务器异常")
        } else if (exception is StorageException) {
            ToastUtils.showShort("sd卡不存在或者没有权限")
        } else if (exception is JsonParseException) {
            ToastUtils.showShort("Json解析数据异常")
        } else if (exception is JSONException) {
            ToastUtils.showShort("Json解析数据异常")
        } else if (exception is IllegalStateException) {
            // This branch carries the messages thrown by convertResponse. For example,
            // {"status":0,"info":"bad"} produces a toast reading "bad".
            ToastUtils.showShort(exception.localizedMessage)
        } else {
            ToastUtils.showShort("未知异常")
        }
    }

    override fun convertResponse(response: okhttp3.Response?): T {
        //1.获得Json数据和解析类型
        val type = javaClass.genericSuperclass as ParameterizedType
        // Reads the type argument from the concrete subclass. For example, object :
        // JsonCallback<BaseResponse<User>> gives responseType BaseResponse<User>, rawType
        // BaseResponse and typeArgument User. A non-generic argument such as String throws here.
        val responseType = type.actualTypeArguments[0]
        val parameterized = (if (responseType is ParameterizedType) responseType else null)
            ?: throw IllegalStateException("没有填写泛型参数")
        val rawType = parameterized.rawType                 //原始类型，如 BaseResponse
        val typeArgument = parameterized.actualTypeArguments[0]         //泛型参数类型
        var body: ResponseBody? = null
        if (response != null) {
            body = response.body()
        }//获取返回的Json数据
        // A missing body throws. string() consumes the body, so it is read exactly once into data,
        // before the response is closed.
        if (body == null) throw IllegalStateException("响应失败")                     //对于body=null的异常进行捕获
        val data: String = body.string()
        if (response != null) {
            response.close()
        }                            //及时关闭他
        // 2.用自己的Gson啊
        val gson = Gson()
        // 3.根据类型来解析Json
        //解析器判断当前接受的类型属于哪一种来进行解析
        if (rawType != BaseResponse::class.java) {
            //非 BaseResponse 类型，直接解析
            return gson.fromJson(data, responseType)
        } else {
            //data clazz extent BaseResponse<...>
            if (typeArgument == Void::class.java) {
                // For BaseResponse<Void>, the body is parsed as SimpleResponse, and success
                // returns a BaseResponse whose data is null.
                try {
                    val simpleResponse = Convert.fromJson<SimpleResponse>(data, SimpleResponse::class.java)
                    val json = JSON.parseObject(data)
                    val status = json.getInteger("status")
                    if (status != null && status == 401) {
                        // LoginActivity is started only when loginInstance is null.
                        if (LoginActivity.loginInstance == null) {
                            context.startActivity<LoginActivity>()
                        }
                        val msg = JSON.parseObject(data).getString("info")
                        throw IllegalStateException(msg)
                    } else {
                        if (status != null && status == 1) {
                            return simpleResponse.toBaseResponse() as T
                        } else {
                            //status 非 1 时抛出异常由onError()来处理
                            val msg = simpleResponse.info
                            throw IllegalStateException(msg)
                        }
                    }
                } catch (e: Exception) {
                    // Every exception thrown above, including the 401 and non-1 status throws and
                    // any parse failure, is wrapped again as an IllegalStateException with the
                    // same message. onError therefore toasts that message instead of reaching its
                    // JSON branches.
                    throw IllegalStateException(e.message)
                }

            }
            // Status is read first; the full Gson parse into responseType runs only for status 1.
            val json = JSON.parseObject(data)
            // getInteger returns null when status is absent. That case matches neither 401 nor 1,
            // so it ends in the throw that carries info.
            val status = json.getInteger("status")
            if (status != null && status == 401) {
                if (LoginActivity.loginInstance == null) {
                    context.startActivity<LoginActivity>()
                }
                val msg = JSON.parseObject(data).getString("info")
                throw IllegalStateException(msg)
            } else {
                if (status != null && status == 1) {
                    // For example, {"status":1,"info":"ok","data":{...}} is parsed into the full
                    // BaseResponse<User>, including its data.
                    return gson.fromJson(data, responseType)
                } else {
                    //status 非 1 时抛出异常由onError()来处理
                    val msg = JSON.parseObject(data).getString("info")
                    throw IllegalStateException(msg)
                }
            }
        }
    }

}
