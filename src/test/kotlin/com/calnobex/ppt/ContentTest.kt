/*
 * Exercises the content screens against data from the BackendServer and the bundled template
 * database. Most tests open MainActivity, navigate or tap rows, then check adapter counts, nav
 * destinations, fragment arguments and the Paper lists "history" and "collection"; a few call the
 * view models or the DAO directly. Access rules run through many of them: depending on sign-in,
 * VIP, "comment_switch" and "comment_flag", an item either opens, sends the user to login, or
 * shows the review prompt and stays put.
 */
package com.calnobex.ppt

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calnobex.ppt.api.VideoService
import com.calnobex.ppt.db.AppDatabase
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.entity.VideoListData
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.ui.home.HomeFragment
import com.calnobex.ppt.ui.home.page.QuickFragment
import com.calnobex.ppt.ui.plan.PlanViewModel
import com.calnobex.ppt.ui.play.PlayViewModel
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Home pages, courses, articles, playing and templates, and the rules under them. */
class ContentTest : AppTest() {

    /**
     * The review prompt text that the comment gate shows.
     */
    private val review = "五星好评免费试用该功能哦亲！"

    private val MainActivity.args get() = shown.requireArguments()
    /**
     * Opens the play screen for pid; check_type chooses the gating rules, as episodeGates shows.
     */
    private fun MainActivity.play(pid: String, type: Int) = nav.navigate(R.id.navigation_play, bundleOf("pid" to pid, "check_type" to type)).also { idle() }

    /**
     * The pids stored under key, in stored order, or an empty list when nothing is stored.
     */
    private fun pids(key: String) = Paper.book().read(key, arrayListOf<ItemData>())!!.map { it.pid }

    @Test
    fun basis() {
        val a = openMain()
        assertEquals(4, a.v<RecyclerView>(R.id.banner_recycler_view).adapter!!.itemCount)
        assertEquals(3, a.v<RecyclerView>(R.id.plan_recycler_view).adapter!!.itemCount)
        assertEquals(4, a.v<RecyclerView>(R.id.tutorial_recycler_view).adapter!!.itemCount)
        // With no favourites the empty image shows, and clicking it explains how to add some.
        assertEquals(View.VISIBLE, a.v<View>(R.id.learn_empty_image).visibility)
        a.click(R.id.learn_empty_image)
        assertEquals("收藏视频即可添加到学习计划", dialog())
        // A favourite written straight to Paper appears once the home page reloads after returning
        // from play.
        Paper.book().write("collection", arrayListOf(ItemData(R.mipmap.learn_image_1, "PPT教程", "iqy_a_19rrh9s561")))
        a.v<RecyclerView>(R.id.banner_recycler_view).tap(0)
        assertEquals(R.id.navigation_play, a.dest)
        // The first banner plays freely with check_type 0, while the second needs sign-in.
        assertEquals(0, a.args.getInt("check_type", -1))
        a.back()
        waitUntil("favourites") { a.v<RecyclerView>(R.id.learn_recycler_view).adapter!!.itemCount == 1 }
        assertEquals(View.GONE, a.v<View>(R.id.learn_empty_image).visibility)
        a.v<RecyclerView>(R.id.banner_recycler_view).tap(1)
        assertEquals(R.id.loginFragment, a.dest)
        a.back()
        a.click(R.id.hotKeyButton)
        assertEquals(R.id.hotKeyFragment, a.dest)
        a.back()
        // Searching inside the learn header picks its own more_text, which leads to the plan tab.
        a.v<View>(R.id.learn_header_layout).findViewById<View>(R.id.more_text).performClick()
        idle()
        assertEquals(R.id.navigation_plan, a.dest)
    }

    @Test
    fun choice() {
        val a = openMain()
        a.v<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        idle()
        // The second tab shows ten templates, the same count as the DAO's obtainPortion; the first
        // opens its preview with template id 1, and the second needs sign-in.
        waitUntil("templates") { a.v<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 10 }
        a.v<RecyclerView>(R.id.recyclerView).tap(0)
        assertEquals(R.id.previewFragment, a.dest)
        assertEquals(1, a.args.getParcelable<PPTTemp>("pid")!!.id)
        a.back()
        waitUntil("templates") { a.v<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 10 }
        a.v<RecyclerView>(R.id.recyclerView).tap(1)
        assertEquals(R.id.loginFragment, a.dest)
        a.back()
        a.click(R.id.moreBtn)
        assertEquals(R.id.tempFragment, a.dest)
    }

    @Test
    fun quick() {
        val a = openMain()
        a.v<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        idle()
        // The quick page lives among HomeFragment's child fragments, so it is found there rather
        // than through v().
        val page = (a.shown as HomeFragment).childFragmentManager.fragments.first { it is QuickFragment }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Eight entries; the first plays a playlist whose episode title is filled in after
        // loading.
        assertEquals(8, list.adapter!!.itemCount)
        list.tap(0)
        assertEquals(R.id.navigation_play, a.dest)
        assertEquals("iqy_playlist487001402", a.args.getString("pid"))
        waitUntil("renamed episode") { a.v<TextView>(R.id.title_text).text == "插入声音" }
    }

    @Test
    fun hotKeys() {
        val a = openMain()
        a.nav.navigate(R.id.hotKeyFragment)
        idle()
        val list = a.v<RecyclerView>(R.id.recyclerView)
        // The 51 rows mix title rows, which hide the key group, with key rows, which hide the
        // title and show the divider line.
        assertEquals(51, list.adapter!!.itemCount)
        val title = list.row(0)
        assertEquals("· 在文本或单元格中移动", title.findViewById<TextView>(R.id.title).text)
        assertEquals(View.GONE, title.findViewById<View>(R.id.keyHitGroup).visibility)
        val key = list.row(1)
        assertEquals(View.GONE, key.findViewById<View>(R.id.title).visibility)
        assertEquals("向左移动一个字符。", key.findViewById<TextView>(R.id.hitText).text)
        assertEquals("向左键", key.findViewById<TextView>(R.id.keyText).text)
        assertEquals(View.VISIBLE, key.findViewById<View>(R.id.line).visibility)
        // no divider above the next title
        assertEquals(View.GONE, list.row(14).findViewById<View>(R.id.line).visibility)
    }

    @Test
    fun course() {
        val a = openMain()
        a.click(R.id.navigation_course)
        // The header plays without sign-in and basis needs sign-in; after a VIP sign-in, which is
        // read at click time, data plays.
        assertEquals(4, a.v<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        a.click(R.id.header_image)
        assertEquals("iqy_a_19rrha81d5", a.args.getString("pid"))
        a.back()
        a.click(R.id.basis_layout)
        assertEquals(R.id.loginFragment, a.dest)
        a.back()
        signIn(vip = true)
        a.click(R.id.data_layout)
        assertEquals(R.id.navigation_play, a.dest)
        assertEquals("iqy_playlist493821202", a.args.getString("pid"))
    }

    @Test
    fun explore() {
        // comment_switch is on, so the second article hits the review gate, while the first opens
        // in the web view at the URL it was given.
        Paper.book().write("comment_switch", true)
        val a = openMain()
        a.click(R.id.navigation_explore)
        assertEquals(4, a.v<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        a.v<RecyclerView>(R.id.recycler_view).tap(0)
        assertEquals(R.id.navigation_web, a.dest)
        val url = a.args.getString("url")!!
        assertTrue(url.startsWith("https://mp.weixin.qq.com/s?__biz=MzU1NjczMzY1Mg=="))
        assertEquals(url, shadowOf(a.v<WebView>(R.id.webView)).lastLoadedUrl)
        a.back()
        a.v<RecyclerView>(R.id.recycler_view).tap(1)
        assertEquals(review, dialog())
        assertEquals(R.id.navigation_explore, a.dest)
    }

    @Test
    fun play() {
        val a = openMain()
        val pid = "iqy_a_19rrh9zpj5"
        a.play(pid, 1)
        val player = a.v<StandardGSYVideoPlayer>(R.id.detail_player)
        // The episode list is fetched straight from VideoService for comparison; the player must
        // get the URL of the first episode and be playing.
        val videos = runBlocking { koin<VideoService>().getVideoList(pid) }.data.search_lists
        waitUntil("player url") { player.url != null }
        assertEquals(runBlocking { koin<VideoService>().getVideoUrl(videos[0].vid) }.data, player.url)
        assertTrue(player.isPlaying)
        assertEquals(videos.size, a.v<RecyclerView>(R.id.videos_recycler_view).adapter!!.itemCount)
        assertEquals(4, a.v<RecyclerView>(R.id.recommend_recycler_view).adapter!!.itemCount)
        // a list of Excel episodes only leaves the episodes as they were
        a.shown.getViewModel<PlayViewModel>().videosLiveData.value = VideoListData(200, "", VideoListData.SearchData(1, listOf(videos[1].copy(title = "Excel表格"))))
        idle()
        assertEquals(videos.size, a.v<RecyclerView>(R.id.videos_recycler_view).adapter!!.itemCount)
        // Opening play records the pid in history; each collection click toggles it in the stored
        // favourites, and each like click swaps the drawable.
        waitUntil("history") { pids("history") == listOf(pid) }
        a.click(R.id.collection_image)
        waitUntil("favourite") { pids("collection") == listOf(pid) }
        a.click(R.id.collection_image)
        waitUntil("unfavourite") { pids("collection").isEmpty() }
        val like = a.v<ImageView>(R.id.like_image)
        a.click(R.id.like_image)
        assertEquals(R.mipmap.ic_like_sele, shadowOf(like.drawable).createdFromResId)
        a.click(R.id.like_image)
        assertEquals(R.mipmap.ic_like, shadowOf(like.drawable).createdFromResId)
    }

    @Test
    fun episodeGates() {
        Paper.book().write("comment_switch", true)
        val a = openMain()
        val pid = "iqy_a_19rrhb3ddh" // 8 episodes
        // With check_type 0, the fifth episode (index 4) asks for a review until comment_flag is
        // set and then plays; index 5 needs sign-in.
        a.play(pid, 0)
        val player = a.v<StandardGSYVideoPlayer>(R.id.detail_player)
        waitUntil("episodes") { a.v<RecyclerView>(R.id.videos_recycler_view).adapter!!.itemCount == 8 && player.url != null }
        a.v<RecyclerView>(R.id.videos_recycler_view).tap(4)
        assertEquals(review, dialog())
        assertEquals(R.id.navigation_play, a.dest)
        Paper.book().write("comment_flag", true)
        a.v<RecyclerView>(R.id.videos_recycler_view).tap(4)
        waitUntil("fifth episode") { player.url!!.endsWith("_e5.mp4") }
        a.v<RecyclerView>(R.id.videos_recycler_view).tap(5)
        assertEquals(R.id.loginFragment, a.dest)
        a.back()
        // With check_type 1, only the first episode plays while signed out; the second already
        // needs sign-in.
        a.play(pid, 1)
        waitUntil("episodes") { a.v<RecyclerView>(R.id.videos_recycler_view).adapter!!.itemCount == 8 }
        a.v<RecyclerView>(R.id.videos_recycler_view).tap(0)
        assertEquals(R.id.navigation_play, a.dest)
        a.v<RecyclerView>(R.id.videos_recycler_view).tap(1)
        assertEquals(R.id.loginFragment, a.dest)
    }

    @Test
    fun pagesSurviveRecreation() {
        // Collects the row count of every QuickFragment page of the shown HomeFragment.
        fun quickItems(a: MainActivity) = (a.shown as HomeFragment).childFragmentManager.fragments.filterIsInstance<QuickFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount }
        val a = openMain()
        a.v<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        idle()
        // Each recreate builds a new activity from saved state; the restored home keeps two quick
        // pages of eight rows each.
        assertEquals(listOf(8, 8), quickItems(recreate()))
        recreate().click(R.id.navigation_explore)
        assertEquals(4, recreate().v<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // main.get() is the newest activity, because recreate replaces the one held in main.
        main.get().nav.navigate(R.id.tempFragment)
        idle()
        main.get().v<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        // Lets the pager settle on the third tab; ViewPager2 tags its pages f plus the position,
        // so f2 is that page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val page = recreate().shown.childFragmentManager.findFragmentByTag("f2")!!
        @Suppress("UNCHECKED_CAST")
        val temps = page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as RecyclerAdapter<PPTTemp>
        // The third template tab holds four templates, all of its type.
        waitUntil("templates") { temps.itemCount == 4 }
        assertTrue(temps.dataList.all { it.type == "毕业答辩" })
        // a play page kept under the login page is re-created without a view, then destroyed
        main.get().play("iqy_a_19rrh9zpj5", 1)
        main.get().v<RecyclerView>(R.id.recommend_recycler_view).tap(0)
        assertEquals(R.id.loginFragment, recreate().dest)
        // Destroying the last activity must not crash, since tearDown would report any crash.
        main.pause().stop().destroy()
    }

    @Test
    fun dao(): Unit = runBlocking {
        val dao = koin<AppDatabase>().pptTempDao()
        // Ten in the portion; per type 4+4+4+4+3 = 19, which equals obtainAll, and an unknown type
        // yields an empty list, not null.
        assertEquals(10, dao.obtainPortion().size)
        val sizes = listOf("汇报总结", "PPT图表", "毕业答辩", "节日庆典", "年会颁奖").map { type ->
            dao.obtainByTitle(type)!!.also { l -> assertTrue(l.all { it.type == type }) }.size
        }
        assertEquals(listOf(4, 4, 4, 4, 3), sizes)
        assertEquals(19, dao.obtainAll().size)
        assertTrue(dao.obtainByTitle("无")!!.isEmpty())
    }

    @Test
    fun favourites(): Unit = runBlocking {
        val play = PlayViewModel(koin())
        // Each favourite is joined per pid; the first pid stays first and unknown is never stored.
        for (pid in listOf("iqy_a_19rrh9zpj5", "iqy_CzpueMWZFUi", "unknown", "iqy_CzpueMWZFUi")) play.collection(true, pid).join()
        assertEquals("iqy_a_19rrh9zpj5", pids("collection").first())
        assertTrue("unknown" !in pids("collection"))
        // Unfavouriting removes the pid; toSet makes the check ignore order and duplicates.
        play.collection(false, "iqy_a_19rrh9zpj5").join()
        assertEquals(setOf("iqy_CzpueMWZFUi"), pids("collection").toSet())
        val plan = PlanViewModel()
        // PlanViewModel removes from the same Paper list, and idle lets its LiveData update land.
        plan.cancelCollection("iqy_CzpueMWZFUi").join()
        idle()
        assertEquals(emptyList<String>(), pids("collection"))
        assertEquals(emptyList<ItemData>(), plan.collections.value)
    }

    @Test
    fun history() {
        val a = openMain()
        // Replaying a pid moves it to the end without duplicating it, so three plays leave two
        // entries.
        for (pid in listOf("iqy_a_19rrh9zpj5", "iqy_CzpueMWZFUi", "iqy_a_19rrh9zpj5")) {
            a.play(pid, 1)
            waitUntil("history") { pids("history").lastOrNull() == pid }
        }
        assertEquals(listOf("iqy_CzpueMWZFUi", "iqy_a_19rrh9zpj5"), pids("history"))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun temps() {
        val a = openMain()
        a.nav.navigate(R.id.tempFragment)
        idle()
        val tabs = a.v<TabLayout>(R.id.tabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("汇报总结", "PPT图表", "毕业答辩", "节日庆典", "年会颁奖"), titles)
        // Each tab is clicked and given a second for the pager, then its page f<i> is read; sizes
        // and types must match the DAO counts.
        val sizes = titles.indices.map { i ->
            tabs.getTabAt(i)!!.view.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val page = a.shown.childFragmentManager.findFragmentByTag("f$i")!!
            val adapter = page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as RecyclerAdapter<PPTTemp>
            waitUntil(titles[i]) { adapter.itemCount > 0 }
            assertTrue(adapter.dataList.all { it.type == titles[i] })
            adapter.itemCount
        }
        assertEquals(listOf(4, 4, 4, 4, 3), sizes)
    }

    @Test
    fun preview() {
        // Storage permissions are granted so the download can write to the public Downloads
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val a = openMain()
        val all = runBlocking { koin<AppDatabase>().pptTempDao().obtainAll() }
        a.nav.navigate(R.id.previewFragment, bundleOf("pid" to all.first { it.id == 1 }))
        idle()
        // Template 1 previews three pages; downloading writes 1.pptx to Downloads and toasts its
        // path.
        assertEquals(3, a.v<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        a.click(R.id.downloadBtn)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "1.pptx")
        waitUntil("saved") { ShadowToast.getTextOfLatestToast() == "保存至 ${file.absolutePath} 中" }
        assertTrue(file.readText().startsWith("PPT template 1\n"))
        a.back()
        // Downloading template 19 gives the error toast instead.
        a.nav.navigate(R.id.previewFragment, bundleOf("pid" to all.first { it.id == 19 }))
        idle()
        a.click(R.id.downloadBtn)
        waitUntil("error") { ShadowToast.getTextOfLatestToast() == "下载出错" }
    }
}
