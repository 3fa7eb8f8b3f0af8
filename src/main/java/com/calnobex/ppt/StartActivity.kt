/*
 * Routes each launch: the Paper "start" flag defaults to true, so a first launch opens
 * SplashActivity, which clears it, and later launches go straight to MainActivity.
 */
package com.calnobex.ppt

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.paperdb.Paper

class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = Paper.book().read("start", true)
        startActivity(Intent(this, if (start) SplashActivity::class.java else MainActivity::class.java))
        finish()
    }
}
