/*
 * Builds the course screen: it sets the tutorial header title, fills a two-column staggered grid
 * from courseOrder, and wires the header image and three section panels to open the play screen.
 * Every navigation uses the same action with check_type 1 and a pid. The grid items and the three
 * panels navigate only when checkVip() returns true. All setup runs in initialView through
 * requireView(), so it needs the fragment's view to exist already.
 */
package com.calnobex.ppt.ui.course

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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

class CourseFragment : BaseFragment() {
    override fun initialView() {
        requireView().findViewById<View>(R.id.tutorial_header_layout).apply {
            findViewById<TextView>(R.id.title_text).apply {
                text = "精选教程推荐";
            }
        }

        // Binds each ItemData to item_basis_tutorial through the tutorial_item binding variable;
        // this block sets the layout and click handling before any data is added.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).deployAdapter<ItemData>(R.layout.item_basis_tutorial, BR.tutorial_item) {
            setLayoutManger(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            onItemClick { _, itemData, _ ->
                if(checkVip()) {
                    findNavController().navigate(R.id.action_navigation_course_to_navigation_play, bundleOf("check_type" to 1,"pid" to itemData.pid))
                }
            }
        }.apply {
            // slice(0..3) takes indices 0 to 3, so exactly four items, and throws
            // IndexOutOfBoundsException if courseOrder has fewer than four. The items go straight
            // into the adapter's list, so the refresh call that follows is what makes them appear.
            dataList.addAll(courseOrder.slice(0..3))
            notifyDataSetChanged()
        }

        // Unlike the grid items and the three panels, this target skips checkVip() and always
        // navigates.
        requireView().findViewById<ImageView>(R.id.header_image).setOnClickListener {
            findNavController().navigate(R.id.action_navigation_course_to_navigation_play, bundleOf("check_type" to 1,"pid" to "iqy_a_19rrha81d5"))
        }

        requireView().findViewById<ConstraintLayout>(R.id.basis_layout).setOnClickListener {
            if(checkVip()) {
                findNavController().navigate(R.id.action_navigation_course_to_navigation_play, bundleOf("check_type" to 1,"pid" to "iqy_a_19rrgj9a0l"))
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.data_layout).setOnClickListener {
            if(checkVip()) {
                findNavController().navigate(R.id.action_navigation_course_to_navigation_play, bundleOf("check_type" to 1,"pid" to "iqy_playlist493821202"))
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.learn_layout).setOnClickListener {
            if(checkVip()) {
                findNavController().navigate(R.id.action_navigation_course_to_navigation_play, bundleOf("check_type" to 1,"pid" to "iqy_a_19rrgi62v9"))
            }
        }


    }

    override fun getLayout() = R.layout.fragment_course
}
