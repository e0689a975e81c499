/*
 * RxJava subscriber base that routes the three Rx callbacks into onSuccess, onFailed and
 * onFinished, and skips each one once the optional Lifecycle has reached DESTROYED. Errors are
 * first converted by toAppException, which maps Retrofit error kinds and causes to an AppException
 * with a code and a user-facing message. onFailed then runs, and onCompleted follows it, so
 * onFinished is reached on failure as well. toErrorMessage logs the request path and stack trace
 * of each non-null error before it is mapped.
 */
package com.talteza.auto.welvatra

import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.blankj.utilcode.util.GsonUtils

import rx.Subscriber

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import retrofit.RetrofitError
import retrofit.mime.TypedByteArray
import retrofit.mime.TypedInput

abstract class BaseSubscriber<T>(val lifecycle: Lifecycle? = null) : Subscriber<T>() {

    override fun onCompleted() {
        runIfAttached {
            onFinished()
        }
    }

    /**
     * onCompleted is called by hand because Rx delivers onError and onCompleted as mutually
     * exclusive terminal events, and onFinished must run on both paths.
     */
    override fun onError(e: Throwable?) {
        runIfAttached {
            // A null conversion result skips onFailed but still finishes.
            toAppException(e)?.run {
                onFailed(code, message)
            }
            onCompleted()
        }
    }

    override fun onNext(t: T) {
        runIfAttached {
            onSuccess(t)
        }
    }

    /**
     * With no lifecycle the block always runs. With one, it runs in every state except DESTROYED.
     */
    fun runIfAttached(block: () -> Unit) {
        if (lifecycle != null) {
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                block()
            }
        } else {
            block()
        }
    }

    /**
     * 结束
     */
    abstract fun onFinished()

    /**
     * 成功
     */
    abstract fun onSuccess(data: T?)

    /**
     * 失败
     */
    abstract fun onFailed(errorCode: Int, errMsg: String?)

    companion object {

        /**
         * 转换异常
         * @return null时不执行回调
         */
        fun toAppException(e: Throwable?): AppException? {
            if (e == null) {
                return null
            }
            // Logging happens before mapping, so the error is logged even if mapping later throws.
            toErrorMessage(e, true)
            var appException: AppException? = null
            if (e is RetrofitError) {
                val kind = e.kind
                // errorCode starts at 0 and takes the HTTP status when a response exists. A 500
                // response keeps 500 unless the body supplies its own code.
                var errorCode = 0
                var errorMsg = "服务器繁忙，请稍候重试"
                val rawCause = e.cause
                // response和body可能为null
                val response = e.response
                var body: TypedInput? = null
                if (response != null) {
                    body = response.body
                    errorCode = response.status
                }

                // Only a TypedByteArray body is read. Any other body type leaves the text empty,
                // so the JSON parse below is skipped.
                val responseBodyToMessage: String =
                    if (body is TypedByteArray) String(body.bytes) else ""
                try {
                    if (kind === RetrofitError.Kind.NETWORK) {
                        // Order matters: SocketTimeoutException, SSLException and ConnectException
                        // are all IOException subclasses, so they must be tested before the
                        // IOException branch or they would be reported as connection errors.
                        if (rawCause is TimeoutException || rawCause is SocketTimeoutException) {
                            appException = AppException(AppException.ERROR_TIME_OUT, "请求超时，请稍后重试")
                        } else if (rawCause is UnknownHostException) {
                            appException = AppException(AppException.ERROR_HOST, "域名解析异常")
                        } else if (rawCause is SSLHandshakeException || rawCause is SSLException) {
                            appException = AppException(AppException.ERROR_SSL, "证书异常")
                        } else if (rawCause is ConnectException || rawCause is SocketException || rawCause is IOException) {
                            appException = AppException(AppException.ERROR_CONNECT, "网络连接异常")
                        } else {
                            appException = AppException(AppException.ERROR_UNKNOWN, "网络访问异常")
                        }
                    } else if (kind === RetrofitError.Kind.CONVERSION) {
                        appException = AppException(AppException.ERROR_PARSE_ERROR, "数据解析失败")
                    } else if (kind === RetrofitError.Kind.UNEXPECTED) {
                        // cause的类名包含format时视为数据解析异常
                        if (rawCause?.javaClass?.simpleName?.lowercase()
                                ?.contains("format") == true
                        ) {
                            appException = AppException(
                                AppException.ERROR_PARSE_ERROR, "数据解析失败"
                            )
                        } else {
                            appException = AppException(65536, "系统忙，请稍候重试")
                        }
                    } else {
                        // HTTP and other kinds end here. For example, a body
                        // {"errors":[{"code":1001,"message":"x"}]} yields code 1001 and message x,
                        // while a body without any code keeps the status and the default message.
                        if (!TextUtils.isEmpty(responseBodyToMessage)) {
                            try {
                                val errorResponse: ApiResponse? = GsonUtils.fromJson(
                                    responseBodyToMessage, ApiResponse::class.java
                                )
                                // -1 means neither the errors list nor the code field supplied a
                                // code. A null message from the body also falls back to the
                                // default text.
                                if (errorResponse != null && errorResponse.getCode() != -1) {
                                    errorCode = errorResponse.getCode()
                                    errorMsg = errorResponse.getErrorMessage() ?: errorMsg
                                }
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                        appException = AppException(errorCode, errorMsg)
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            } else if (e is AppException) {
                var errMsg = e.message
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "服务器开小差"
                }
                appException = AppException(e.code, errMsg)
            } else {
                // Any other throwable maps to 65536, the same value as ERROR_UNKNOWN, with a
                // generic busy message.
                try {
                    appException = AppException(65536, "系统忙，请稍候重试")
                    e.message
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
            return appException
        }

        /**
         * Prints error message to log
         *
         * @param error  Error object
         * @param printStacktrace If true, prints stacktrace
         */
        fun toErrorMessage(error: Throwable?, printStacktrace: Boolean): String {
            if (error == null) {
                return ""
            }
            val builder = StringBuilder()
            var errorUrl = ""
            // Only Retrofit errors carry a URL, and only its path is logged. A parse failure
            // leaves the path empty, so the URL log line is skipped.
            if (error is RetrofitError) {
                errorUrl = try {
                    Uri.parse(error.url).path ?: ""
                } catch (e1: Exception) {
                    e1.message
                    ""
                }
            }
            if (printStacktrace && !TextUtils.isEmpty(errorUrl)) {
                Log.e("XLBError", "error url: $errorUrl")
            }
            // The text joins the cause's own cause, the message and one line per stack frame. With
            // printStacktrace false it is only built and returned.
            val rawCause = error.cause
            builder.append(if (rawCause != null) rawCause.cause.toString() else "")
            if (error.message != null) {
                builder.append("\n")
                builder.append(error.message)
            }
            for (s in error.stackTrace) {
                builder.append("\n")
                builder.append(s)
            }
            if (printStacktrace && !TextUtils.isEmpty(builder.toString())) {
                Log.e("XLBError", builder.toString())
            }
            return builder.toString()
        }
    }
}
