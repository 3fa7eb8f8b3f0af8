/*
 * Shows template categories as tabs over a ViewPager2, one TempListFragment page per fixed title;
 * the adapter is set first, then TabLayoutMediator links tabs to pages.
 */
package com.calnobex.ppt.ui.temp

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment

class TempFragment:BaseFragment() {
    private val titles by lazy { arrayListOf("汇报总结", "PPT图表", "毕业答辩", "节日庆典", "年会颁奖") }
    private val fragments by lazy { titles.asSequence().map { TempListFragment(it) } }
    private lateinit var adapter: FragmentStateAdapter
    override fun getLayout(): Int {
       return R.layout.fragment_temp
    }

    override fun initialView() {
        adapter = object :FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            // fragments is an uncached Sequence, so each elementAt call re-runs the map and
            // returns a new TempListFragment.
            override fun createFragment(position: Int) = fragments.elementAt(position)
        }
        val pager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        pager.adapter = adapter
        // attach needs the adapter already set on the pager.
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.viewPager)){
            tab, i ->  tab.text = titles[i]
        }.attach()
    }

}
