package com.calnobex.ppt

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Launch routing, and the README's start command: the launcher activity run as Android runs it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : AppTest() {

    @Test
    fun firstLaunchShowsSplashNextLaunchShowsMain() {
        assertEquals(SplashActivity::class.java, show(launch(), "first")::class.java)
        assertEquals(MainActivity::class.java, show(launch(), "next")::class.java)
    }

    /** Runs StartActivity and follows the activity it starts. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(): Activity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertTrue(start.isFinishing)
        val intent = shadowOf(start).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get().also { idle() }
    }

    /** Prints the activity and its visible texts, and writes a PNG of the screen. */
    private fun show(activity: Activity, launch: String): Activity {
        val decor = activity.window.decorView
        println("$launch launch: ${activity.javaClass.simpleName}")
        println("  texts: " + texts(decor))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("  dialog: " + texts(it.window!!.decorView)) }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/start-$launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return activity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
