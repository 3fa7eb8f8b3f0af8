/*
 * Immutable value holding an integer image, a title and a pid string.
 */
package com.calnobex.ppt.entity

data class ItemData(val image: Int, val title: String,val pid: String)
