/*
 * Shared setup for the Robolectric tests. The BackendServer starts once per JVM on first use.
 * Before each test, the main thread's uncaught exceptions are collected and Paper is wiped; after
 * it, Koin is stopped, the AppDatabase singleton is cleared and any collected crash fails the
 * test. Helpers drive MainActivity through its NavController and the nav host's top fragment, and
 * pump the main looper with idle or waitUntil, because network replies arrive on other threads.
 */
package com.calnobex.ppt

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calnobex.ppt.db.AppDatabase
import com.calnobex.ppt.stub.BackendServer
import com.calnobex.ppt.subscription.MainViewModel
import com.calnobex.ppt.subscription.api.GoodsApi
import com.calnobex.ppt.subscription.api.UserApi
import io.paperdb.Paper
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Base of the app's tests: the backend replacement runs in-process and the app is pointed at it by proxy. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /**
         * The server asks for port 0 and reads the bound port back from port(); the proxy
         * properties are set inside also, before any caller receives the server.
         */
        val server: BackendServer by lazy {
            BackendServer(0).also {
                System.setProperty("http.proxyHost", "127.0.0.1")
                System.setProperty("http.proxyPort", it.port().toString())
            }
        }
        /**
         * Numbers start from a block picked by the clock, so separate runs likely use different
         * blocks: a nanoTime ending in 437 gives 13804370000, and the first newPhone is
         * 13804370001.
         */
        private var phones = 13800000000L + (System.nanoTime() % 1000) * 10000
        /**
         * Pre-increment, so each call within a run yields a new number.
         */
        fun newPhone() = (++phones).toString()
    }

    /** What the main thread threw outside the test's own calls (a coroutine's crash, say). */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun startServer() {
        // Touching the lazy property starts the server if this is the first test.
        server
        // Robolectric runs tests on the main looper's thread, so this catches crashes from posted
        // work; tearDown asserts the list is empty.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // Paper keeps the store of the first test's application: each test starts empty.
        Paper.book().destroy()
    }

    @After
    fun tearDown() {
        // Each test builds a new application that starts Koin again, which needs the previous
        // context stopped.
        stopKoin()
        // The database singleton belongs to this test's application.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Checked last, so a crash still lets the cleanup above run.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /**
     * Runs everything queued on the paused main looper without advancing its clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (network calls answer on other threads). */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        // Gives up after 15 seconds of wall time, polling every 20 ms and draining the looper
        // before each check.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    lateinit var main: ActivityController<MainActivity>

    /**
     * setup runs create, start and resume; the controller is kept in main so recreate can use it.
     */
    fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { main = it }.setup().get().also { idle() }

    /** MainActivity destroyed and built again from its saved state, as on rotation. */
    fun recreate(): MainActivity = main.recreate().get().also { idle() }

    /** MainActivity past the consent dialog, once its start-up requests have ended, optionally at [dest]. */
    fun openMain(dest: Int? = null): MainActivity {
        // Clearing dialog_flag first lets the app skip its consent dialog.
        Paper.book().write("dialog_flag", false)
        return launchMain().also { a ->
            waitUntil("start-up requests") { a.getViewModel<MainViewModel>().coroutineContext.job.children.none() }
            dest?.let { a.nav.navigate(it); idle() }
        }
    }

    val MainActivity.nav: NavController get() = findNavController(R.id.nav_host_fragment)

    /** The fragment the nav host shows now. */
    val MainActivity.shown: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    val MainActivity.dest get() = nav.currentDestination!!.id
    /**
     * Searches only inside the shown fragment's view, while click searches the whole activity
     * window.
     */
    fun <T : View> MainActivity.v(id: Int): T = shown.requireView().findViewById(id)
    fun MainActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    fun MainActivity.back() = nav.popBackStack().also { idle() }
    /**
     * Returns the message text of the latest dialog even if it is already dismissed, or null when
     * no dialog has been shown or it has no message view.
     */
    fun dialog() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun RecyclerView.row(i: Int): View {
        // Scrolling and draining first gets the holder bound; the !! fails if position i has no
        // laid-out row.
        scrollToPosition(i)
        idle()
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun RecyclerView.tap(i: Int) = row(i).performClick().also { idle() }

    /**
     * Resolves T from the global Koin context of the running application.
     */
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Registers a new user at the backend and stores the sign-in as the app does; a VIP has a paid order. */
    fun signIn(vip: Boolean = false, phone: String = newPhone()): String = runBlocking {
        val userApi = koin<UserApi>()
        // Passes the phone for three fields and 123456 twice, the password later used to sign in;
        // the token from sign-up authorises the rest.
        val token = userApi.signUp(phone, phone, phone, "123456", "123456").data.token
        if (vip) {
            // A VIP orders goods 2 and has the order marked paid, which the tests then show as the
            // annual VIP.
            koin<GoodsApi>().getAliOrder(token, 2)
            server.markPaid(server.lastOrderId())
        }
        // Writes the same two keys the app keeps for a session, so the app starts signed in.
        Paper.book().write("token", token)
        Paper.book().write("user_info", userApi.getUserInfo(token).data)
        phone
    }
}
