/*
 * A ViewModel with an empty body that holds no state.
 */
package com.calnobex.ppt.ui.course

import androidx.lifecycle.ViewModel

class CourseViewModel : ViewModel() {

}
