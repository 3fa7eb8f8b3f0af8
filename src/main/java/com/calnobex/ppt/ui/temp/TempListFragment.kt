/*
 * Lists one category's templates, named by the title argument, in a two-column grid. initialView
 * sets up the grid and asks the view model for that title's templates, and initialSubscribe copies
 * each emitted list into the adapter. Tapping an item opens the preview screen with that item as
 * argument.
 */
package com.calnobex.ppt.ui.temp

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.recycler.GridItemDecoration
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.recycler.deployAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The title is kept in the arguments, so the fragment manager can re-create the page. */
class TempListFragment() : BaseFragment() {
    constructor(title: String) : this() { arguments = bundleOf("title" to title) }
    /**
     * Falls back to an empty string when the argument is absent.
     */
    private val title: String get() = requireArguments().getString("title", "")
    private val model by viewModel<TempListViewModel>()
    private lateinit var adapter:RecyclerAdapter<PPTTemp>

    override fun getLayout() = R.layout.temp_list_fragment

    override fun initialView() {

        val view = requireView()
        // The 2 matches the GridLayoutManager span count set below.
        view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridItemDecoration(resources.getDimensionPixelSize(R.dimen.interval),2))
        adapter = view.findViewById<RecyclerView>(R.id.recyclerView).deployAdapter<PPTTemp>(R.layout.item_temp,BR.temp) {
            setLayoutManger(GridLayoutManager(context,2))
            onItemClick { _, pptTemp, i ->
                // Only the first item opens without a VIP check
                if (i == 0){
                    findNavController().navigate(R.id.action_tempFragment_to_previewFragment,bundleOf("pid" to pptTemp))
                }else{
                    // Every other position goes through checkVip, which is given the same
                    // navigation as its block.
                    checkVip {
                        findNavController().navigate(R.id.action_tempFragment_to_previewFragment,bundleOf("pid" to pptTemp))
                    }
                }
            }
        }
        model.obtainTemps(title)
    }

    override fun initialSubscribe() {
        // The observer uses adapter, so initialView must have assigned it first; each emission
        // replaces the whole list and redraws every item.
        model.temps.observe(viewLifecycleOwner, { temps ->
            adapter.dataList.clear()
            adapter.dataList.addAll(temps)
            adapter.notifyDataSetChanged()
        })
    }


}
