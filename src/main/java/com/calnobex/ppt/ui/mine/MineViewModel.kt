/*
 * An empty view model with no state or behaviour of its own.
 */
package com.calnobex.ppt.ui.mine

import androidx.lifecycle.ViewModel

class MineViewModel : ViewModel() {
}
