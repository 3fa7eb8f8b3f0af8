/*
 * Two kinds of rows for the shortcut list: section headings and action/key pairs.
 */
package com.calnobex.ppt.ui.key

sealed class HotKey {
    data class Title(val value: String) : HotKey()

    data class KeyHit(val hit: String, val key: String) : HotKey()
}
