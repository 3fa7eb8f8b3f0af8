// Stand-in for UltimateBar (library not served): with(activity).statusDark(..).create()
// .immersionBar() makes the status bar transparent, content drawn beneath it, with dark icons
// when statusDark is true and light icons otherwise.
package com.github.zackratos.ultimatebar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

class UltimateBar private constructor(private val activity: Activity, private val statusDark: Boolean) {

    @Suppress("DEPRECATION")
    fun immersionBar() {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (statusDark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = Color.TRANSPARENT
    }

    class Builder internal constructor(private val activity: Activity) {
        private var statusDark = false

        fun statusDark(statusDark: Boolean): Builder {
            this.statusDark = statusDark
            return this
        }

        fun create(): UltimateBar = UltimateBar(activity, statusDark)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)
    }
}
