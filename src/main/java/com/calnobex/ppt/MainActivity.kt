/*
 * Hosts the app's main screen: a toolbar and a bottom navigation bar bound to one navigation
 * controller. Its four tab destinations count as top level, so none of them shows an Up arrow. A
 * destination listener shows or hides the toolbar and bottom bar for each screen. A Koin-supplied
 * view model can trigger a global navigation when its active flag turns true, and analytics
 * session tracking follows the activity's resume and pause.
 */
package com.calnobex.ppt

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calnobex.ppt.subscription.MainViewModel
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : AppCompatActivity() {

    /**
     * Resolved from Koin on first use, which is the observe call near the end of onCreate.
     */
    private val viewModel: MainViewModel by lazy { getViewModel<MainViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dark status bar icons on a light status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assignment replaces any other system UI flags on the decor view rather than adding
            // to them.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setContentView(R.layout.activity_main)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val bottomNavigationView: BottomNavigationView = findViewById(R.id.nav_view)
        // A null tint list lets each menu icon keep its own drawable colors instead of being
        // tinted.
        bottomNavigationView.itemIconTintList = null

        val navController = findNavController(R.id.nav_host_fragment)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_home, R.id.navigation_course, R.id.navigation_explore, R.id.navigation_mine)
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        bottomNavigationView.setupWithNavController(navController)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { navController.navigateUp() }

        // Tabs show both bars, the play, preview and policy screens hide both, and every other
        // destination keeps the toolbar but hides the bottom bar.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.navigation_course,
                R.id.navigation_explore,
                R.id.navigation_home,
                R.id.navigation_mine -> {
                    findViewById<Toolbar>(R.id.toolbar).isVisible = true
                    bottomNavigationView.isVisible = true
                }
                R.id.navigation_play,
                R.id.previewFragment,
                R.id.policyFragment -> {
                    findViewById<Toolbar>(R.id.toolbar).isGone = true
                    bottomNavigationView.isGone = true
                }
                else -> {
                    findViewById<Toolbar>(R.id.toolbar).isVisible = true
                    bottomNavigationView.isGone = true
                }
            }
        }

        // The observer is registered before initialInfo runs, so a value posted there is seen;
        // only true triggers the global action, and false is ignored.
        viewModel.activeLiveData.observe(this, Observer { active ->
            if (active) navController.navigate(R.id.action_global_activeFragment)
        })
        viewModel.initialInfo()

    }

    override fun onResume() {
        super.onResume()
        // Paired with the call in onPause so analytics can measure each foreground session.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
