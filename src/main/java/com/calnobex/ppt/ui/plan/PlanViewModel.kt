/*
 * Loads and rewrites the list stored under the Paper key "collection" inside coroutines started
 * with handler, and publishes each result through collections. A missing key reads as an empty
 * list.
 */
package com.calnobex.ppt.ui.plan

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.entity.ItemData
import io.paperdb.Paper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlanViewModel : BaseViewModel() {

    val collections: MutableLiveData<List<ItemData>> by lazy {
        MutableLiveData<List<ItemData>>()
    }

    fun getCollection(): Job = launch(handler) {
        val collection = Paper.book().read("collection", mutableListOf<ItemData>())
        Log.v("calnobex", collection.toString())
        collections.postValue(collection)
    }

    /**
     * removeAll drops every entry with that pid, so duplicates go too. An unknown pid writes back
     * the same list.
     */
    fun cancelCollection(pid: String): Job = launch(handler) {
        val allCollections =
            Paper.book().read("collection", mutableListOf<ItemData>()).toMutableList()
        allCollections.removeAll { it.pid == pid }
        Paper.book().write("collection", allCollections)
        Log.v(
            "calnobex----",
            Paper.book().read("collection", mutableListOf<ItemData>()).toString()
        )
        collections.postValue(allCollections)
    }

}
