/*
 * Shows stored history items in a two-column staggered grid, opens the play screen for a tapped
 * item, and lets the user clear all history after a confirmation dialog. initialView sets up the
 * adapter and clear button, then asks the view model to load; initialSubscribe observes the view
 * model's history list, replaces the adapter contents and toggles the empty image and clear
 * button. The observer uses the lateinit adapter, so initialView must have run before the first
 * list arrives.
 */
package com.calnobex.ppt.ui.history

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.recycler.deployAdapter

import org.koin.androidx.viewmodel.ext.android.getViewModel

class HistoryFragment : BaseFragment() {

    override fun getLayout() = R.layout.history_fragment

    val viewModel: HistoryViewModel by lazy { getViewModel<HistoryViewModel>() }

    private lateinit var adapter: RecyclerAdapter<ItemData>

    override fun initialView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)

        adapter = recyclerView.deployAdapter<ItemData>(
            layout = R.layout.item_basis_ordinary, variableId = BR.learn_item
        ) {
            setLayoutManger(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            // The tapped item's pid goes to the play destination under the key "pid".
            onItemClick { _, itemData, _ ->
                findNavController()
                    .navigate(
                        R.id.navigation_play,
                        Bundle().apply { putString("pid", itemData.pid) })
            }
        }

        requireView().findViewById<FloatingActionButton>(R.id.clear_btn)
            .setOnClickListener {

                AlertDialog.Builder(it.context)
                    .setMessage("是否清空历史记录？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _, _ ->
                        viewModel.clearHistory()
                    }.show()
            }


        // Loading is asynchronous, so the result reaches the screen only through the histories
        // observer below.
        viewModel.getHistory()
    }

    override fun initialSubscribe() {
        viewModel.histories.observe(this, Observer { list ->
            adapter.dataList.clear()
            adapter.dataList.addAll(list)
            adapter.notifyDataSetChanged()

            // An empty list, including the one sent after clearing, shows the empty image and
            // hides the clear button.
            if (list.isEmpty()) {
                requireView().findViewById<ImageView>(R.id.empty_image).visibility =
                    View.VISIBLE
                requireView().findViewById<FloatingActionButton>(R.id.clear_btn).hide()

            } else {
                requireView().findViewById<ImageView>(R.id.empty_image).visibility =
                    View.GONE
                requireView().findViewById<FloatingActionButton>(R.id.clear_btn).show()
            }
        })
    }

}
