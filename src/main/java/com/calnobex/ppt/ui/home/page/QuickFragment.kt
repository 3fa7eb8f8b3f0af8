/*
 * Lists the fixed `courseOrder` tutorials in a two-column vertical staggered grid and opens the
 * play screen for a tapped item. The first item always navigates. Every other item navigates only
 * when `checkVip()` returns true.
 */
package com.calnobex.ppt.ui.home.page

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.constant.courseOrder
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.recycler.deployAdapter

/** The type is kept in the arguments, so the fragment manager can re-create the page. */
class QuickFragment() : BaseFragment() {
    /**
     * This constructor writes the type into the arguments Bundle, and the `type` property reads it
     * back.
     */
    constructor(type: Int) : this() { arguments = bundleOf("type" to type) }
    /**
     * `requireArguments` throws if no arguments were set, and `getInt` returns 0 when the key is
     * absent.
     */
    val type: Int get() = requireArguments().getInt("type")

    override fun getLayout() = R.layout.fragment_quick

    override fun initialView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).deployAdapter<ItemData>(
            R.layout.item_basis_tutorial,
            BR.tutorial_item
        ) {
            setLayoutManger(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            onItemClick { _, data, index ->
                if (index == 0) {
                    findNavController().navigate(
                        R.id.action_navigation_home_to_navigation_play,
                        bundleOf("title_tag" to "title", "check_type" to 1, "pid" to data.pid)
                    )
                } else {
                    if (checkVip()) {
                        findNavController().navigate(
                            R.id.action_navigation_home_to_navigation_play,
                            bundleOf("check_type" to 1, "pid" to data.pid)
                        )
                    }
                }
            }
        }.dataList.addAll(courseOrder)
    }

}
