// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (library not served): chained setters;
// build(player) hands the URL and the callback to the player. The other options change nothing.
package com.shuyu.gsyvideoplayer.builder

import android.view.View
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

open class GSYVideoOptionBuilder {

    private var url: String? = null
    private var callBack: GSYSampleCallBack? = null

    fun setIsTouchWiget(isTouchWiget: Boolean): GSYVideoOptionBuilder = this

    fun setRotateViewAuto(rotateViewAuto: Boolean): GSYVideoOptionBuilder = this

    fun setLockLand(lockLand: Boolean): GSYVideoOptionBuilder = this

    fun setAutoFullWithSize(autoFullWithSize: Boolean): GSYVideoOptionBuilder = this

    fun setShowFullAnimation(showFullAnimation: Boolean): GSYVideoOptionBuilder = this

    fun setNeedLockFull(needLockFull: Boolean): GSYVideoOptionBuilder = this

    fun setCacheWithPlay(cacheWithPlay: Boolean): GSYVideoOptionBuilder = this

    /** The stand-in player has no lock button, so the listener is never called. */
    fun setLockClickListener(listener: (View?, Boolean) -> Unit): GSYVideoOptionBuilder = this

    fun setVideoAllCallBack(callBack: GSYSampleCallBack?): GSYVideoOptionBuilder {
        this.callBack = callBack
        return this
    }

    fun setUrl(url: String?): GSYVideoOptionBuilder {
        this.url = url
        return this
    }

    fun build(player: StandardGSYVideoPlayer) {
        player.setUp(url, callBack)
    }
}
