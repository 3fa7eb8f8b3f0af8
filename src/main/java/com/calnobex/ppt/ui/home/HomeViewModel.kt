/*
 * Extends BaseViewModel, holding only the VideoService passed to its constructor and adding no
 * members.
 */
package com.calnobex.ppt.ui.home

import com.calnobex.ppt.api.VideoService
import com.calnobex.ppt.base.BaseViewModel

class HomeViewModel(private val videoService: VideoService) : BaseViewModel()
