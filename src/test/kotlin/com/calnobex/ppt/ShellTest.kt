package com.calnobex.ppt

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calnobex.ppt.ui.home.HomeFragment
import com.calnobex.ppt.ui.policy.PolicyDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.shineyie.android.statistic.StatisticManager
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ShellTest : AppTest() {

    @Test
    fun splash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(Paper.book().read("start", true))
        val pager = splash.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.itemCount)
        for (page in 0..3) {
            idle()
            assertEquals(page, pager.currentItem)
            assertNull(shadowOf(splash).nextStartedActivity)
            val rv = pager.getChildAt(0) as RecyclerView
            rv.scrollToPosition(page)
            rv.measure(0, 0); rv.layout(0, 0, 480, 800)
            rv.findViewHolderForAdapterPosition(page)!!.itemView.performClick()
        }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun shell() {
        Paper.book().write("dialog_flag", false)
        val a = launchMain()
        val toolbar = a.findViewById<Toolbar>(R.id.toolbar)
        val bar = a.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(listOf("首页", "课程", "发现", "我的"), (0..3).map { bar.menu.getItem(it).title.toString() })
        fun bars() = toolbar.isShown to bar.isShown
        for (id in listOf(R.id.navigation_course, R.id.navigation_explore, R.id.navigation_mine, R.id.navigation_home)) {
            bar.findViewById<View>(id).performClick()
            idle()
            assertEquals(id, a.nav.currentDestination!!.id)
            assertEquals(true to true, bars())
        }
        a.nav.navigate(R.id.navigation_history); idle()
        assertEquals(true to false, bars())
        for (id in listOf(R.id.navigation_play, R.id.previewFragment, R.id.policyFragment)) {
            a.nav.navigate(id, bundleOf("title" to "t", "message" to "m")); idle()
            assertEquals(false to false, bars())
        }
    }

    @Test
    fun consent() {
        val a = launchMain()
        fun dialog() = (a.shown as HomeFragment).childFragmentManager.findFragmentByTag("dialog_flag") as PolicyDialog?
        for ((link, title) in listOf(0 to "用户协议", 1 to "隐私政策")) {
            val tv = dialog()!!.requireView().findViewById<TextView>(R.id.messageText)
            val text = tv.text as Spanned
            val span = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }[link]
            assertEquals("《$title》", text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
            span.onClick(tv); idle()
            assertEquals(R.id.policyFragment, a.nav.currentDestination!!.id)
            val v = a.shown.requireView()
            assertEquals(title, v.findViewById<Toolbar>(R.id.toolbar).title)
            val msg = v.findViewById<TextView>(R.id.policyText).text.toString()
            assertTrue(msg.startsWith(title) && "PPT教程" in msg && "***" !in msg && "###" !in msg)
            a.nav.popBackStack(); idle()
        }
        dialog()!!.requireDialog().findViewById<Button>(R.id.confirmButton).performClick(); idle()
        assertFalse(Paper.book().read("dialog_flag", true))
        assertNull(dialog())
        val again = launchMain()
        assertNull((again.shown as HomeFragment).childFragmentManager.findFragmentByTag("dialog_flag"))
    }

    @Test
    fun statistics() {
        Paper.book().write("dialog_flag", false)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.pause().resume(); idle()
        val a = c.get()
        a.nav.navigate(R.id.registerFragment); idle()
        a.nav.navigate(R.id.payFragment); idle()
        val events = StatisticManager.getInstance().events
        assertTrue(events.toString(), "enterSignup(RegisterFragment)" in events && "enterPayPage(PayFragment)" in events)
        c.pause().stop().destroy()
    }
}
