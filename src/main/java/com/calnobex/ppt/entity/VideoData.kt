package com.calnobex.ppt.entity

/**
 * VideoData class represents a data structure for video information.
 *
 * @property code The response code.
 * @property data Additional data related to the video.
 * @property msg Message response.
 */
data class VideoData(val code: Int, val data: String, val msg: String)
