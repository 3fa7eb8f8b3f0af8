/*
 * Runs a template download in the view model's scope under handler. It posts loadAnim true, waits
 * for the repository's path, then holds a further second so the spinner stays visible, and finally
 * posts loadAnim false followed by the path.
 */
package com.calnobex.ppt.ui.preview

import androidx.lifecycle.MutableLiveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.repository.Repository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PreviewViewModel(private val repository: Repository) : BaseViewModel() {

    val download = MutableLiveData<String>()

    val loadAnim = MutableLiveData<Boolean>()

    fun downloadTemp(temp: PPTTemp): Job = launch(handler) {
        loadAnim.postValue(true)
        val path = repository.downPPTTemp(temp)
        delay(1000)
        loadAnim.postValue(false)
        download.postValue(path)
    }

}
