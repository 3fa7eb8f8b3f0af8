/*
 * A ViewModel with an empty body that holds no state.
 */
package com.calnobex.ppt.ui.explore

import androidx.lifecycle.ViewModel

class ExploreViewModel : ViewModel() {

}
