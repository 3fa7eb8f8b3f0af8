package com.calnobex.ppt

import org.junit.Assert.assertEquals
import org.junit.Test

class SmokeTest : AppTest() {
    @Test
    fun starts() {
        val a = launchMain()
        waitUntil { io.paperdb.Paper.book().read("pay_switch", false) }
        assertEquals(R.id.navigation_home, a.nav.currentDestination?.id)
    }
}
