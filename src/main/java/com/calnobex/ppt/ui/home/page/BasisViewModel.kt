/*
 * Loads the item list saved under the "collection" key in Paper's default book and publishes it
 * through `collections` each time `getCollection` runs.
 */
package com.calnobex.ppt.ui.home.page

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.entity.ItemData
import io.paperdb.Paper
import kotlinx.coroutines.launch

class BasisViewModel : BaseViewModel() {

    val collections: MutableLiveData<List<ItemData>> by lazy { MutableLiveData<List<ItemData>>() }

    fun getCollection() = launch(handler) {
        // When nothing has been saved under the key yet, the read returns the supplied empty list.
        val collection = Paper.book().read("collection", arrayListOf<ItemData>())
        Log.v("calnobex", collection.toString())
        collections.postValue(collection)
    }

}
