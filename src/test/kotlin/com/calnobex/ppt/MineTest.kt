package com.calnobex.ppt

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calnobex.ppt.constant.courseOrder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class MineTest : AppTest() {

    private fun MainActivity.list(id: Int = R.id.recycler_view): RecyclerView =
        shown.requireView().findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 480, 4000) }

    private fun MainActivity.tap(row: Int, long: Boolean = false) {
        list().findViewHolderForAdapterPosition(row)!!.itemView.run { if (long) performLongClick() else performClick() }
        idle()
    }

    private fun texts(v: View): String =
        if (v is ViewGroup) (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) } else (v as? TextView)?.text?.toString() ?: ""

    private fun message(d: Dialog = ShadowDialog.getLatestDialog()) = texts(d.window!!.decorView)

    private fun MainActivity.mine() {
        nav.popBackStack(R.id.navigation_home, false)
        findViewById<View>(R.id.navigation_mine).performClick(); idle()
    }

    @Test
    fun plan() {
        Paper.book().write("collection", courseOrder.take(2))
        val a = openMain()
        a.nav.navigate(R.id.navigation_plan); idle()
        val empty = a.shown.requireView().findViewById<View>(R.id.empty_image)
        waitUntil { a.list().adapter!!.itemCount == 2 }
        assertEquals(4, a.list(R.id.more_recycler_view).adapter!!.itemCount)
        assertFalse(empty.isShown)
        for (left in 1 downTo 0) {
            a.tap(0, long = true)
            assertEquals("是否取消收藏？取消确定", message())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick(); idle()
            waitUntil { a.list().adapter!!.itemCount == left }
            assertEquals(courseOrder.subList(2 - left, 2), Paper.book().read<List<Any>>("collection"))
        }
        assertTrue(empty.isShown)
    }

    @Test
    fun history() {
        Paper.book().write("history", courseOrder.take(2))
        val a = openMain()
        a.nav.navigate(R.id.navigation_history); idle()
        val v = a.shown.requireView()
        val clear = v.findViewById<FloatingActionButton>(R.id.clear_btn)
        waitUntil { a.list().adapter!!.itemCount == 2 }
        assertFalse(v.findViewById<View>(R.id.empty_image).isShown)
        clear.performClick(); idle()
        assertEquals("是否清空历史记录？取消确定", message())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick(); idle()
        waitUntil { v.findViewById<View>(R.id.empty_image).isShown }
        assertEquals(0, a.list().adapter!!.itemCount)
        assertTrue(clear.isOrWillBeHidden)
        assertFalse(Paper.book().contains("history"))
    }

    @Test
    fun menu() {
        Paper.book().write("pay_switch", true)
        var a = openMain()
        a.mine()
        val titles = listOf("个人中心", "历史记录", "意见反馈", "清理缓存", "隐私政策", "关于我们", "评价我们")
        assertEquals(titles, a.list().let { rv -> (0..6).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString() } })
        for ((row, dest) in listOf(0 to R.id.loginFragment, 1 to R.id.navigation_history, 2 to R.id.navigation_opinion,
                4 to R.id.navigation_privacy, 5 to R.id.navigation_about)) {
            a.tap(row)
            assertEquals(dest, a.nav.currentDestination!!.id)
            a.mine()
        }
        signIn()
        a.tap(0)
        assertEquals(R.id.userInfoFragment, a.nav.currentDestination!!.id)
        a.mine()
        Paper.book().write("history", courseOrder.take(1))
        a.tap(3)
        val progress = ShadowDialog.getLatestDialog()
        assertTrue("清理缓存中..." in message(progress))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { !progress.isShowing && ShadowDialog.getLatestDialog() != progress }
        assertEquals("完成确认", message())
        assertFalse(Paper.book().contains("history"))
        // the page re-created during the pause: the old one's work ends with it
        a.tap(3)
        val left = ShadowDialog.getLatestDialog()
        a = recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(left, ShadowDialog.getLatestDialog())
        a.tap(6)
        val market = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market", market.data!!.scheme)
    }

    @Test
    fun menuWithoutPaySwitch() {
        val a = openMain()
        waitUntil { Paper.book().contains("spaerqq") }
        Paper.book().write("pay_switch", false)
        a.mine()
        assertEquals(6, a.list().adapter!!.itemCount)
        a.tap(0)
        assertEquals(R.id.navigation_history, a.nav.currentDestination!!.id)
    }

    @Test
    fun opinion() {
        val a = openMain()
        a.nav.navigate(R.id.navigation_opinion); idle()
        a.shown.requireView().findViewById<View>(R.id.tijiao_btn).performClick(); idle()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue("提交中..." in message(progress))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(progress.isShowing)
        assertEquals("提交成功确认", message())
        // leaving during the pause: nothing runs on after the page is gone
        a.shown.requireView().findViewById<View>(R.id.tijiao_btn).performClick(); idle()
        val left = ShadowDialog.getLatestDialog()
        recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(left, ShadowDialog.getLatestDialog())
    }

    @Test
    fun texts() {
        val a = openMain()
        waitUntil { Paper.book().contains("spaerqq") }
        fun text(dest: Int, view: Int): String {
            a.nav.navigate(dest); idle()
            return a.shown.requireView().findViewById<TextView>(view).text.toString().also { a.nav.popBackStack(); idle() }
        }
        assertEquals("PPT教程 V1.6", text(R.id.navigation_about, R.id.messageText))
        for ((dest, company) in listOf(R.id.navigation_privacy to "示例软件工作室", R.id.protocolFragment to "示例企业")) {
            val t = text(dest, R.id.messageText)
            assertTrue(t, "PPT教程" in t && company in t && "***" !in t && "###" !in t)
        }
        Paper.book().write("spaerqq", "24682468")
        val n = text(R.id.noticeFragment, R.id.noticeText)
        assertTrue(n, n.startsWith("PPT教程") && "24682468" in n && "1000000000" !in n)
        Paper.book().write("spaerqq", "")
        assertTrue(text(R.id.noticeFragment, R.id.noticeText).endsWith("1000000000"))
    }
}
