// Stand-in for the statistics library's MarcketChannel (library not served): the channel that
// StatisticManager.init takes.
package com.shineyie.android.base.constant

enum class MarcketChannel {
    OTHERS
}
