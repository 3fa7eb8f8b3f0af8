// Stand-in for GSYVideoPlayer's GSYSampleCallBack (library not served): an empty callback whose
// members the app overrides.
package com.shuyu.gsyvideoplayer.listener

open class GSYSampleCallBack {

    open fun onPrepared(url: String?, vararg objects: Any?) {
    }

    open fun onQuitFullscreen(url: String?, vararg objects: Any?) {
    }
}
