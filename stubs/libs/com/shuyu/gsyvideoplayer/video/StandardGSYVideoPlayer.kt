// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (library not served): a view that decodes
// nothing. It shows the URL it was built with, keeps it in url and its play state in isPlaying,
// and has a back button and a fullscreen button. startPlayLogic calls the callback's onPrepared.
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

open class StandardGSYVideoPlayer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var url: String? = null
        private set

    var isPlaying = false
        private set

    private var paused = false
    private var callBack: GSYSampleCallBack? = null

    private val urlText = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    val backButton: View = Button(context).apply { text = "返回" }

    val fullscreenButton: View = Button(context).apply { text = "全屏" }

    init {
        setBackgroundColor(Color.BLACK)
        addView(urlText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        addView(fullscreenButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        GSYVideoManager.players.add(this)
    }

    /** Called by GSYVideoOptionBuilder.build: a new URL stops what was playing. */
    internal fun setUp(url: String?, callBack: GSYSampleCallBack?) {
        this.url = url
        this.callBack = callBack
        isPlaying = false
        paused = false
        urlText.text = url
    }

    fun startPlayLogic() {
        isPlaying = true
        paused = false
        callBack?.onPrepared(url)
    }

    fun onVideoPause() {
        if (isPlaying) {
            isPlaying = false
            paused = true
        }
    }

    fun onVideoResume() {
        if (paused) {
            isPlaying = true
            paused = false
        }
    }

    /** There is no separate fullscreen window: the player stays where it is. */
    fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): StandardGSYVideoPlayer = this

    internal fun release() {
        isPlaying = false
        paused = false
    }
}
