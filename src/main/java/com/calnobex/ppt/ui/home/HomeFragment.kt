/*
 * Home screen with five tabbed pages; on first run it also shows the policy dialog.
 */
package com.calnobex.ppt.ui.home

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.constant.DIALOG_FIRST
import com.calnobex.ppt.constant.TYPE_ANALYSIS
import com.calnobex.ppt.constant.TYPE_FUNCTION
import com.calnobex.ppt.constant.TYPE_QUICK
import com.calnobex.ppt.ui.home.page.BasisFragment
import com.calnobex.ppt.ui.home.page.ChoiceFragment
import com.calnobex.ppt.ui.home.page.QuickFragment
import com.calnobex.ppt.ui.policy.PolicyDialog
import io.paperdb.Paper

class HomeFragment : BaseFragment() {

    /**
     * Titles pair with fragments by index, and getCount uses fragments.size, so both lists must
     * stay the same length.
     */
    private val titles = arrayListOf("基础", "精选", "快捷", "功能", "解析")
    /**
     * Pages are created once with this fragment; FragmentPagerAdapter calls getItem only for pages
     * not yet in the child manager.
     */
    private val fragments = arrayListOf(BasisFragment(), ChoiceFragment(),
        QuickFragment(TYPE_QUICK), QuickFragment(TYPE_FUNCTION), QuickFragment(TYPE_ANALYSIS))

    override fun getLayout() = R.layout.fragment_home

    override fun initialView() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // Only the visible page is resumed; the other pages stop at STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = fragments[position]
            override fun getPageTitle(position: Int) = titles[position]
            override fun getCount() = fragments.size
        }
        // Tab labels come from getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        // Shown from the child manager so that its links reach the nav controller.
        if (Paper.book().read(DIALOG_FIRST, true)) PolicyDialog().show(childFragmentManager, DIALOG_FIRST)
    }
}
