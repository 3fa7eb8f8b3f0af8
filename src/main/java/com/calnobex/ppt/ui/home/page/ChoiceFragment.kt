/*
 * Shows the templates from ChoiceViewModel in a two-column grid and opens the preview screen for a
 * tapped template. The fragment subscribes to `temps`, and each emitted list is bound to the
 * RecyclerView. The first template is opened at once. Any other template is opened only from the
 * block handed to `checkVip`. The floating button leads to the full template page.
 */
package com.calnobex.ppt.ui.home.page

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.recycler.GridItemDecoration
import com.calnobex.ppt.recycler.deployAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChoiceFragment : BaseFragment() {

    private val model: ChoiceViewModel by viewModel()

    override fun getLayout() = R.layout.fragment_choice


    override fun initialSubscribe() {
        // Observing with `viewLifecycleOwner` stops updates once the view is destroyed, so
        // `requireView` in `initialRecyclerView` has a view to find.
        model.temps.observe(viewLifecycleOwner) {
            initialRecyclerView(it)
        }
    }

    override fun initialView() {
        requireView().findViewById<FloatingActionButton>(R.id.moreBtn).setOnClickListener {
            findNavController().navigate(R.id.action_navigation_home_to_tempFragment)
        }
    }

    private fun initialRecyclerView(temps: List<PPTTemp>) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.interval),
                2
            )
        )
        // Each row is inflated from `item_temp`, and its `PPTTemp` is bound to the `temp`
        // data-binding variable.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).deployAdapter<PPTTemp>(
            R.layout.item_temp,
            BR.temp
        ) {
            setLayoutManger(GridLayoutManager(context, 2))
            // The adapter takes a mutable list, so the LiveData value is copied rather than passed
            // as is.
            setDataList(temps.toMutableList())
            onItemClick { _, data, index ->
                if (index == 0) {
                    // The whole `PPTTemp` goes under "pid". `bundleOf` throws
                    // IllegalArgumentException for a type a Bundle cannot hold.
                    findNavController().navigate(
                        R.id.action_navigation_home_to_previewFragment,
                        bundleOf("pid" to data)
                    )
                } else {
                    // For positions from 1 onward, navigation happens only if `checkVip` runs this
                    // block.
                    checkVip {
                        findNavController().navigate(
                            R.id.action_navigation_home_to_previewFragment,
                            bundleOf("pid" to data)
                        )
                    }
                }
            }
        }
    }
}
