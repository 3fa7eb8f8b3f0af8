package com.calnobex.ppt.entity

/**
 * VideoTag is a data class that represents a tag associated with a video. It contains the following properties:
 *
 * @property title the title of the tag
 * @property pid the pid of the tag
 * @property imageRes the image resource ID for the tag
 */

data class VideoTag(val title: String, val pid: String, val imageRes: Int)
