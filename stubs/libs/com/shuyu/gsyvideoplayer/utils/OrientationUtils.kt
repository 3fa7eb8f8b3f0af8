// Stand-in for GSYVideoPlayer's OrientationUtils (library not served): there is no sensor, so
// setEnable and releaseListener change nothing; resolveByClick toggles the activity between
// landscape and portrait, and backToProtVideo returns it to portrait.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class OrientationUtils(private val activity: Activity?, player: StandardGSYVideoPlayer) {

    fun setEnable(enable: Boolean) {
    }

    fun resolveByClick() {
        val activity = activity ?: return
        activity.requestedOrientation =
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
    }

    fun backToProtVideo(): Int {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return 0
    }

    fun releaseListener() {
    }
}
