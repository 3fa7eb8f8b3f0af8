/*
 * Reads and deletes the list Paper stores under the "history" key, and publishes each result to
 * histories with postValue.
 */
package com.calnobex.ppt.ui.history

import androidx.lifecycle.MutableLiveData

import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.entity.ItemData

import io.paperdb.Paper

import kotlinx.coroutines.launch

class HistoryViewModel : BaseViewModel() {

    val histories by lazy { MutableLiveData<MutableList<ItemData>>() }

    fun getHistory() = launch(handler) {
        val list = Paper.book().read("history", mutableListOf<ItemData>())

        histories.postValue(list.toMutableList())
    }

    fun clearHistory() = launch(handler) {
        Paper.book().delete("history")

        // After the delete, the read falls back to the empty default, so observers receive an
        // empty list.
        val list = Paper.book().read("history", mutableListOf<ItemData>())

        histories.postValue(list.toMutableList())
    }
}
