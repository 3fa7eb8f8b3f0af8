/*
 * Shows one explore tab as a list of ItemData bound to item_explore through explore_item, and
 * opens the web screen with an item's pid when it is tapped. The list is filled in initialView
 * right after deployAdapter has set up the click handler, which decides by position whether
 * checkComment() must pass first. The page index is set by the secondary constructor and read back
 * from the arguments.
 */
package com.calnobex.ppt.ui.explore.page

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.recycler.deployAdapter

/**
 * This page shows a fixed list of four articles. Each item's pid holds the article URL, which is
 * passed to the web screen under the key "url".
 * The index is kept in the arguments, so the fragment manager can re-create the page.
 */
class ExploreListFragment() : BaseFragment() {
    /**
     * Delegates to the empty constructor, which is the one the framework uses on re-creation; for
     * example, ExploreListFragment(2) stores 2 under the key index.
     */
    constructor(index: Int) : this() { arguments = bundleOf("index" to index) }
    /**
     * requireArguments() throws IllegalStateException when no arguments were set, as with the bare
     * constructor, and getInt gives 0 if the key is missing.
     */
    val index: Int get() = requireArguments().getInt("index")


    override fun initialView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).deployAdapter<ItemData>(R.layout.item_explore, BR.explore_item){
            onItemClick { _, itemData, position ->
                // the first item opens directly, the others go through checkComment
                when(position) {
                    // Both branches use the same action and bundle; only the gating differs.
                    0 -> {
                        findNavController().navigate(R.id.action_navigation_explore_to_navigation_web, bundleOf("url" to itemData.pid))
                    }
                    else -> {
                        // When checkComment() returns false nothing happens, and the user stays on
                        // the list.
                        if(checkComment()){
                            findNavController().navigate(R.id.action_navigation_explore_to_navigation_web, bundleOf("url" to itemData.pid))
                        }
                    }
                }
            }
        }.dataList.addAll(arrayListOf(
                        ItemData(R.mipmap.explore_image_1,"2019北欧简约大气风PPT模版","https://mp.weixin.qq.com/s?__biz=MzU1NjczMzY1Mg==&mid=2247485623&idx=1&sn=ea28fc33fbe7dbb5e0903a70ed311ed6&chksm=fbc1cd0cccb6441a858ee067d333ea9335582ec6a329a09562a56d997779a1c4037c292db3d0&scene=7&key=KEY_PLACEHOLDER&ascene=0&uin=UIN_PLACEHOLDER&devicetype=Windows+10&version=62070155&lang=en&pass_ticket=PASS_TICKET_PLACEHOLDER"),
                        ItemData(R.mipmap.explore_image_2,"会动的糖果色时尚PPT，让你眼前一亮","https://mp.weixin.qq.com/s?__biz=MzAxNDE0NjExNQ==&mid=2649536837&idx=1&sn=d5e97a94f55c05eedb333c7dee9a5fa2&chksm=838fd669b4f85f7f0be8adee28d4653870f7138afc6fe5a3fa2c478e95236a2256400cb6f70c&scene=7&key=KEY_PLACEHOLDER&ascene=0&uin=UIN_PLACEHOLDER&devicetype=Windows+10&version=62070155&lang=en&pass_ticket=PASS_TICKET_PLACEHOLDER"),
                        ItemData(R.mipmap.explore_image_3,"3分钟掌握大神的ppt设计大法","https://mp.weixin.qq.com/s?__biz=MzA3MjA5MjA5OQ==&mid=213858893&idx=4&sn=2f68e08f33878219e2c0c9b8d0aa5b64&scene=7&key=KEY_PLACEHOLDER&ascene=0&uin=UIN_PLACEHOLDER&devicetype=Windows+10&version=62070155&lang=en&pass_ticket=PASS_TICKET_PLACEHOLDER"),
                        ItemData(R.mipmap.explore_image_4,"中国风古韵典雅PPT设计模版","https://mp.weixin.qq.com/s?__biz=MzU1MzkzMTQ0OQ==&mid=2247483857&idx=1&sn=a23a10b596733f6bd2581d3c054a1d0c&chksm=fbea0607cc9d8f11721bf97f56f2eeb05f357b17972f08fe2f7926bd9d3161ca76d8b4af6d4c&scene=7&key=KEY_PLACEHOLDER&ascene=0&uin=UIN_PLACEHOLDER&devicetype=Windows+10&version=62070155&lang=en&pass_ticket=PASS_TICKET_PLACEHOLDER")
                ))
    }

    /**
     * Supplies the layout that must contain the recycler_view looked up in initialView.
     */
    override fun getLayout() = R.layout.fragment_explore_list
}
