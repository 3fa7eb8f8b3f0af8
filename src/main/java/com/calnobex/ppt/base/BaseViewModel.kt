/*
 * Gives view models a coroutine scope on the IO dispatcher backed by a SupervisorJob, so one
 * failing child does not cancel its siblings. Errors caught by handler reach the UI through
 * onJobError as a message and a loading-off signal.
 */
package com.calnobex.ppt.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext

open class BaseViewModel : ViewModel(), CoroutineScope {

    private val job: CompletableJob by lazy { SupervisorJob() }

    /**
     * Not part of coroutineContext, so it only applies where passed to launch. A null message
     * becomes the text "null".
     */
    val handler: CoroutineContext = CoroutineExceptionHandler { _, throwable ->
        Log.e("calnobex", throwable.toString())
        when(throwable) {
            is SocketTimeoutException -> onJobError("网络超时")
            else -> onJobError(throwable.message.toString())
        }
    } + Dispatchers.IO

    val messageLiveData by lazy { MutableLiveData<String>() }

    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    open fun onJobError(msg: String) {
        // postValue is used because the handler runs on an IO thread.
        messageLiveData.postValue(msg)
        loadingLiveData.postValue(false)
    }

    fun cancelJob() {
        // Cancels running children but leaves job active, so the scope can launch again.
        job.cancelChildren()
    }
}
