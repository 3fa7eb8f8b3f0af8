/*
 * Sets up process-wide services once at startup: Paper storage, the Koin container with the API,
 * view model and subscription modules, then Umeng and statistics reporting. Paper must be ready
 * before any activity reads its flags, and Koin before MainActivity asks for its view model.
 */
package com.calnobex.ppt

import android.app.Application
import android.util.Log
import com.calnobex.ppt.module.apiModule
import com.calnobex.ppt.module.viewModelModule
import com.calnobex.ppt.subscription.module.subServiceModule
import com.calnobex.ppt.subscription.module.subViewModelModule
import com.shineyie.android.base.constant.MarcketChannel
import com.shineyie.android.statistic.StatisticManager
import com.umeng.commonsdk.UMConfigure
import io.paperdb.Paper
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Paper
        Paper.init(this)
        // Koin
        startKoin {
            androidLogger()
            androidContext(this@MyApplication)
            modules(arrayListOf(apiModule, viewModelModule, subServiceModule, subViewModelModule))
        }
        // Umeng
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "")
        val channel = MarcketChannel.OTHERS
        // A failing statistics init is caught and only logged, so app startup still continues.
        runCatching {
            StatisticManager.init(this, channel, false)
        }.onSuccess {
            Log.v("StatisticManager", "Success")
        }.onFailure {
            Log.e("StatisticManager", "onFailure")
        }
    }
}
