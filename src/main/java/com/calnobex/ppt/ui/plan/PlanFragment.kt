/*
 * Shows the user's collected items in a two-column grid backed by PlanViewModel, and a second grid
 * of up to four random items from courseOrder. initialView sets up both grids and starts the load,
 * and the observer set in initialSubscribe fills the first grid with each emitted list. Tapping an
 * item in either grid opens the play destination with its pid. A long press on a collected item
 * removes it after confirmation, and the shorter list comes back through the same observer.
 */
package com.calnobex.ppt.ui.plan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.constant.courseOrder
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.recycler.deployAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlanFragment : BaseFragment() {

    private val viewModel by viewModel<PlanViewModel>()

    /**
     * Assigned in initialView but read by the collections observer, so that observer depends on
     * initialView having run first.
     */
    private lateinit var adapter: RecyclerAdapter<ItemData>

    override fun getLayout(): Int =
        R.layout.plan_fragment

    @SuppressLint("SetTextI18n")
    override fun initialView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Each row binds its ItemData to the item layout through the BR.learn_item variable.
        adapter = recyclerView.deployAdapter(R.layout.item_basis_ordinary, BR.learn_item) {
            setLayoutManger(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            onItemClick { _, itemData, _ ->
                findNavController().navigate(
                    R.id.action_navigation_plan_to_navigation_play,
                    Bundle().apply { putString("pid", itemData.pid) }
                )
            }
            // The item is removed only from the positive button; the negative button has a null
            // listener and just dismisses the dialog.
            onItemLongClick { view, itemData, _ ->
                AlertDialog.Builder(view.context)
                    .setMessage("是否取消收藏？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _, _ ->
                        viewModel.cancelCollection(itemData.pid)
                    }
                    .show()
            }
        }

        val moreLayout = requireView().findViewById<View>(R.id.more_layout)
        moreLayout.findViewById<TextView>(R.id.title_text).text = "更多推荐"

        val moreRecyclerView = requireView().findViewById<RecyclerView>(R.id.more_recycler_view)
        // This grid is not tied to the view model, so its picks stay fixed until initialView runs
        // again.
        val moreAdapter = moreRecyclerView.deployAdapter<ItemData>(R.layout.item_basis_ordinary, BR.learn_item) {
            setLayoutManger(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            onItemClick { _, itemData, _ ->
                findNavController().navigate(
                    R.id.action_navigation_plan_to_navigation_play,
                    Bundle().apply { putString("pid", itemData.pid) }
                )
            }
        }
        // shuffled returns a reordered copy and take(4) keeps at most four, so a courseOrder of
        // three items shows three.
        moreAdapter.dataList.addAll(courseOrder.shuffled().take(4))
        moreAdapter.notifyDataSetChanged()

        // Tapping the empty-state image only shows a hint dialog and changes no data.
        requireView().findViewById<ImageView>(R.id.empty_image).setOnClickListener {
            AlertDialog.Builder(it.context)
                .setMessage("收藏视频即可添加到学习计划")
                .setPositiveButton("确认", null)
                .show()
        }
        // The load runs asynchronously; its result reaches the grid only through the observer.
        viewModel.getCollection()
    }

    override fun initialSubscribe() {
        viewModel.collections.observe(this, Observer {
            // Clearing before addAll replaces the rows instead of appending, so a removal shrinks
            // the grid.
            adapter.dataList.clear()
            adapter.dataList.addAll(it)
            adapter.notifyDataSetChanged()
            // The image shows exactly when the emitted list is empty, for example after the last
            // item is removed.
            requireView().findViewById<ImageView>(R.id.empty_image).visibility =
                if (it.isEmpty()) View.VISIBLE else View.GONE
        })
    }

}
