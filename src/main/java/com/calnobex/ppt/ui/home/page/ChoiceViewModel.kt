/*
 * Exposes the repository's portion template list as LiveData. The `liveData` builder starts the
 * load when the value is first observed, and `handler` is added to its coroutine context.
 */
package com.calnobex.ppt.ui.home.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.calnobex.ppt.base.BaseViewModel
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.repository.Repository

class ChoiceViewModel(private val repository: Repository) : BaseViewModel() {
    val temps: LiveData<List<PPTTemp>> = liveData(handler) {
            emit(repository.obtainPortionTempList())
    }
}
