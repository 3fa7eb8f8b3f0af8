/*
 * Builds a home tab of four lists (banner, study plan, training plans and tutorials), each opening
 * the play screen when an item is tapped. The banner, plan and tutorial lists are filled once from
 * constant lists in initialView. The study-plan list starts empty and is filled each time the view
 * model's collections LiveData emits, through the observer set in initialSubscribe. That observer
 * uses learnPlanAdapter, so initialView must assign it first or the lateinit access throws.
 */
package com.calnobex.ppt.ui.home.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.constant.bannerOrder
import com.calnobex.ppt.constant.courseOrder
import com.calnobex.ppt.constant.planOrder
import com.calnobex.ppt.constant.randomW
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.recycler.deployAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class BasisFragment : BaseFragment() {
    private val viewModel by viewModel<BasisViewModel>()
    override fun initialView() {
        requireView().findViewById<RecyclerView>(R.id.banner_recycler_view).deployAdapter<ItemData>(R.layout.item_basis_banner, BR.banner_item) {
            setLayoutManger(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            onConvert { holder, item, position ->
                holder.convertView.findViewById<TextView>(R.id.banner_sub_title).text = randomW
            }
            onItemClick { itemView, itemData, position ->
                when (position) {
                    // Only the first banner skips checkVip and passes check type 0; every other
                    // banner needs checkVip() to return true and passes 1.
                    0 -> gotoPlay(0, itemData.pid)
                    else -> if (checkVip()) gotoPlay(1, itemData.pid)
                }
            }
        }.apply {
            // The adapter is returned empty by deployAdapter, so items are appended afterwards and
            // notifyDataSetChanged redraws the whole list.
            dataList.addAll(bannerOrder)
            notifyDataSetChanged()
        }
        requireView().findViewById<ImageView>(R.id.hotKeyButton).setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_navigation_home_to_hotKeyFragment))
        //收藏
        requireView().findViewById<View>(R.id.learn_header_layout).findViewById<TextView>(R.id.title_text).text = "我的学习计划"
        requireView().findViewById<View>(R.id.learn_header_layout).findViewById<TextView>(R.id.more_text).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.learn_header_layout).findViewById<TextView>(R.id.more_text).setOnClickListener {
            findNavController().navigate(R.id.action_navigation_home_to_navigation_plan)
        }
        // This listener on the empty image is later replaced by the one set further down.
        requireView().findViewById<ImageView>(R.id.learn_empty_image).setOnClickListener {
            findNavController().navigate(R.id.action_navigation_home_to_navigation_plan)
        }
        learnPlanAdapter = requireView().findViewById<RecyclerView>(R.id.learn_recycler_view).deployAdapter(R.layout.item_basis_ordinary, BR.learn_item) {
            setLayoutManger(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            onItemClick { itemView, itemData, position ->
                if (checkVip()) {
                    val bundle = Bundle()
                    bundle.putString("pid", itemData.pid)
                    // Unlike gotoPlay, this bundle carries only pid and no check_type.
                    findNavController().navigate(R.id.action_navigation_home_to_navigation_play, bundle)
                }
            }
        }
        //训练
        requireView().findViewById<View>(R.id.plan_header_layout).findViewById<TextView>(R.id.title_text).text = "全新训练计划"
        requireView().findViewById<RecyclerView>(R.id.plan_recycler_view).deployAdapter<ItemData>(R.layout.item_basis_plan, BR.plan_item) {
            setLayoutManger(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            onItemClick { itemView, itemData, position ->
                when (position) {
                    // The first plan skips checkVip but still passes check type 1, unlike the
                    // first banner.
                    0 -> gotoPlay(1, itemData.pid)
                    else -> if (checkVip()) gotoPlay(1, itemData.pid)
                }
            }
        }.apply {
            dataList.addAll(planOrder)
            notifyDataSetChanged()
        }
        //教程
        requireView().findViewById<View>(R.id.tutorial_header_layout).findViewById<TextView>(R.id.title_text).text = "精选教程推荐"
        requireView().findViewById<RecyclerView>(R.id.tutorial_recycler_view).deployAdapter<ItemData>(R.layout.item_basis_tutorial, BR.tutorial_item) {
            setLayoutManger(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            onItemClick { itemView, itemData, position ->
                if (checkVip()) gotoPlay(1, itemData.pid)
            }
        }.apply {
            // slice(1..4) is inclusive, so it takes indices 1, 2, 3 and 4, four items skipping
            // index 0. It throws if courseOrder holds fewer than five entries.
            dataList.addAll(courseOrder.slice(1..4))
            notifyDataSetChanged()
        }

        // setOnClickListener replaces the earlier navigation listener, so tapping the empty image
        // shows this hint dialog instead of opening the plan screen.
        requireView().findViewById<ImageView>(R.id.learn_empty_image).setOnClickListener {
            AlertDialog.Builder(it.context).setMessage("收藏视频即可添加到学习计划").setPositiveButton("确认", null).show()
        }
        // Only starts the request; the results reach the list through the collections observer.
        viewModel.getCollection()
    }

    /**
     * Assigned in initialView and read by the collections observer.
     */
    private lateinit var learnPlanAdapter: RecyclerAdapter<ItemData>
    override fun initialSubscribe() {
        viewModel.collections.observe(this, Observer {
            // The image is hidden first and shown again below only if the refreshed list is empty.
            // For example, an emission of zero items leaves it visible, and three items leave it
            // hidden.
            requireView().findViewById<ImageView>(R.id.learn_empty_image).visibility = View.GONE
            with(learnPlanAdapter) {
                // Clearing before adding replaces the list on each emission, so repeated emissions
                // do not pile up duplicates.
                dataList.clear()
                dataList.addAll(it)
                notifyDataSetChanged()
            }
            requireView().findViewById<ImageView>(R.id.learn_empty_image).visibility = if (learnPlanAdapter.dataList.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    override fun getLayout() = R.layout.fragment_basis
    /**
     * The play screen receives check_type together with pid. The banner handler passes 0 here for
     * the first banner only, and every other caller passes 1.
     */
    fun gotoPlay(checkType: Int, pid: String) {
        val bundle = Bundle()
        bundle.putInt("check_type", checkType)
        bundle.putString("pid", pid)
        findNavController().navigate(R.id.action_navigation_home_to_navigation_play, bundle)
    }
}
