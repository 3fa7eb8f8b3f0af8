/*
 * Loads a category's templates from Repository in a coroutine and exposes them as temps, which
 * mirrors tempsLiveData through emitSource while it has active observers.
 */
package com.calnobex.ppt.ui.temp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.repository.Repository
import kotlinx.coroutines.launch

class TempListViewModel(private val repository: Repository):BaseViewModel(){
    private val tempsLiveData = MutableLiveData<List<PPTTemp>>()

    val temps: LiveData<List<PPTTemp>> = liveData<List<PPTTemp>> {
        emitSource(tempsLiveData)
    }

    fun obtainTemps(title:String) = launch(handler) {
            val temps = repository.obtainTempsByTitle(title)
            // postValue delivers on the main thread, whatever dispatcher launch uses.
            tempsLiveData.postValue(temps)
    }


}
