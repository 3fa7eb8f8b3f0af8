/*
 * Hosts the explore pages in a ViewPager whose adapter is created lazily from childFragmentManager
 * the first time initialView assigns it.
 */
package com.calnobex.ppt.ui.explore

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.ui.explore.page.ExploreListFragment

class ExploreFragment : BaseFragment() {

    private val titles = arrayListOf("发现", "推荐", "热点")
    private val fragments = arrayListOf(ExploreListFragment(0), ExploreListFragment(1), ExploreListFragment(2))

    private val pageAdapter by lazy {
        // With this behavior only the page currently shown is moved to the resumed state.
        object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            /**
             * getCount is 1, so position is only ever 0 and only the first fragment and first
             * title are shown.
             */
            override fun getItem(position: Int) = fragments[0]
            override fun getPageTitle(position: Int) = titles[0]
            override fun getCount() = 1
        }
    }

    override fun initialView() {
        requireView().findViewById<ViewPager>(R.id.view_pager).apply {
            adapter = pageAdapter
        }
    }

    override fun getLayout() = R.layout.fragment_explore
}
