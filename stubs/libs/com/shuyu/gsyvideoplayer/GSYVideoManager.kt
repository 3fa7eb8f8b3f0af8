// Stand-in for GSYVideoPlayer's GSYVideoManager (library not served): releaseAllVideos stops
// every StandardGSYVideoPlayer stand-in created. It decodes nothing.
package com.shuyu.gsyvideoplayer

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.util.Collections
import java.util.WeakHashMap

object GSYVideoManager {

    internal val players: MutableSet<StandardGSYVideoPlayer> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun releaseAllVideos() {
        synchronized(players) { players.toList() }.forEach { it.release() }
    }
}
