/*
 * Loads a course's video list and a chosen video's playback address from VideoService, and keeps
 * favourites and viewing history in Paper local storage. Each call runs in a coroutine started
 * with handler and passes its result to observers by posting to LiveData. Storage changes read the
 * whole list under the "collection" or "history" key, change it, and write it back. Titles come
 * from allOrder, and each stored entry gets a random image from courseImages.
 */
package com.calnobex.ppt.ui.play

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.api.VideoService
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.constant.allOrder
import com.calnobex.ppt.constant.courseImages
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.entity.VideoListData
import io.paperdb.Paper
import kotlinx.coroutines.launch

class PlayViewModel(private val videoApi: VideoService) : BaseViewModel() {
    val videosLiveData by lazy { MutableLiveData<VideoListData>() }
    val playLiveData by lazy { MutableLiveData<String>() }
    val collectionLiveData by lazy { MutableLiveData<ItemData>() }

    fun getVideos(pid: String) = launch(handler) {
        val data = videoApi.getVideoList(pid)
        Log.v("calnobex-pid", pid)
        Log.v("calnobex-getVideos", data.toString())
        videosLiveData.postValue(data)
    }

    fun playVideo(vid: String) = launch(handler) {
        val data = videoApi.getVideoUrl(vid)
        Log.v("calnobex-playVideo", data.data)
        // Only a code of 200 posts the address; any other code leaves playLiveData unchanged.
        if (data.code == 200) {
            playLiveData.postValue(data.data)
        }
    }

    fun initialCollection(pid: String) = launch(handler) {
        val list = Paper.book().read("collection", mutableListOf<ItemData>())
        if (list.isNotEmpty()) {
            // Posts the first stored entry whose pid matches; when none matches, nothing is
            // posted.
            list.firstOrNull { it.pid == pid }?.let { collectionLiveData.postValue(it) }
        }
    }

    fun collection(isColl: Boolean, pid: String) = launch(handler) {
        val list = Paper.book().read<List<ItemData>>("collection", arrayListOf()).toMutableList()
        if (isColl) {
            // If pid is missing from allOrder nothing is added, but the list is still written
            // back.
            allOrder.firstOrNull { it.pid == pid }?.let {
                list.add(
                    ItemData(
                        courseImages.shuffled()[0],
                        it.title,
                        pid
                    )
                )
            }
        } else {
            list.removeAll { it.pid == pid }
        }
        Paper.book().write("collection", list.distinct())
    }

    fun saveHistory(pid: String) = launch(handler) {
        val list = Paper.book().read<List<ItemData>>("history", arrayListOf()).toMutableList()
        // Removing before appending moves a revisited course to the end, so each pid appears once
        // and the latest visit is last.
        list.removeAll { it.pid == pid }
        allOrder.firstOrNull { it.pid == pid }?.let {
            list.add(
                ItemData(
                    courseImages.shuffled()[0],
                    it.title,
                    pid
                )
            )
        }
        Log.v("calnobex-save", list.toString())
        Paper.book().write("history", list)
    }
}
