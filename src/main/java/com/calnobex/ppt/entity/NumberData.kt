/*
 * Holds a number string and a vid, with a title and background integer that can be reassigned.
 */
package com.calnobex.ppt.entity

data class NumberData(val number: String, var title: String, var bgRes: Int, val vid: String)
