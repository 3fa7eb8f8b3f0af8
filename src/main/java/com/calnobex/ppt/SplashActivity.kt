/*
 * Shows a first-run guide as a ViewPager2 of four image pages and hands off to MainActivity after
 * the last one.
 */
package com.calnobex.ppt

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.github.zackratos.ultimatebar.UltimateBar
import com.calnobex.ppt.entity.Splash
import com.calnobex.ppt.recycler.deployAdapter
import io.paperdb.Paper

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Cleared before the pages are shown, so StartActivity skips this guide on later launches
        // even if the user leaves it early.
        Paper.book().write("start", false)
        UltimateBar
            .with(this)
            .statusDark(false)//状态栏暗色
            .create()
            .immersionBar()
        // Keeps one neighbouring page built on each side of the current one.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 1
        deployAdapter(findViewById<ViewPager2>(R.id.viewPager), layout = R.layout.item_splash) {
            dataList = arrayListOf(
                Splash(R.drawable.bg1, R.drawable.ppt1),
                Splash(R.drawable.bg2, R.drawable.ppt2),
                Splash(R.drawable.bg3, R.drawable.ppt3),
                Splash(R.drawable.bg3, R.drawable.ppt4))
            onItemClick { _, _, position ->
                if (position == dataList?.lastIndex) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                } else {
                    val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                    viewPager.setCurrentItem(viewPager.currentItem + 1)
                }
            }
        }
    }
}
