/*
 * Immutable pair of integers, bg and contextRes, compared and copied by value.
 */
package com.calnobex.ppt.entity

data class Splash(val bg: Int, val contextRes: Int)
