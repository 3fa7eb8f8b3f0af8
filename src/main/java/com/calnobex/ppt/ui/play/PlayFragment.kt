/*
 * Shows a video player, a horizontal list of episodes and a two-column grid of four shuffled
 * recommendations for the course named by the "pid" argument. initialView asks the view model for
 * the videos and the collection state, and records history. initialSubscribe then reacts to the
 * results: the video list becomes numbered rows and starts the first video, and each play URL is
 * built onto the player and started. Episode and recommendation clicks are gated by checkType
 * together with checkComment or checkVip. oldNumber carries the highlighted row between
 * initialNumberList and playNumberVideo.
 */
package com.calnobex.ppt.ui.play

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.constant.courseOrder
import com.calnobex.ppt.constant.randomW
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.entity.NumberData
import com.calnobex.ppt.entity.VideoListData
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.recycler.deployAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayFragment : BaseFragment() {

    private val viewModel: PlayViewModel by viewModel()

    /**
     * isColl mirrors the collection icon. The collectionLiveData observer sets it to true and the
     * icon click flips it. isLike is only ever flipped by its own click and never reaches the view
     * model.
     */
    private var isColl = false
    private var isLike = false

    /**
     * Read from "check_type". With 0, rows 0 to 4 need checkComment and the rest need checkVip.
     * With 1, row 0 plays freely and the rest need checkVip. Any other value makes every row need
     * checkVip.
     */
    private var checkType: Int = 0

    private val orientationUtilsLazy = lazy {
        // The first access is in initialVideo(), while the view exists. onDestroy() only reuses
        // this cached instance, and skips it when no view was ever built.
        OrientationUtils(activity, requireView().findViewById(R.id.detail_player))
    }
    private val orientationUtils: OrientationUtils by orientationUtilsLazy

    /**
     * One builder serves every play. Each new URL is set on it and it is built again onto the same
     * player.
     */
    private val videoOption: GSYVideoOptionBuilder by lazy { GSYVideoOptionBuilder() }

    /**
     * Index of the row in numberAdapter that currently has the selected background. It is reset to
     * 0 whenever the list is rebuilt.
     */
    private var oldNumber = 0
    /**
     * Assigned in initialView. It must exist before initialNumberList or playNumberVideo touch its
     * dataList.
     */
    private lateinit var numberAdapter: RecyclerAdapter<NumberData>

    /**
     * Replacement row titles, applied by position when "title_tag" is "title". There are six, so
     * rows from index 6 on keep their own desc.
     */
    private val titles = arrayListOf("插入声音", "打包演示文稿", "植物生长效果", "新建管理", "红旗上升效果", "基础介绍")

    override fun getLayout(): Int = R.layout.play_fragment

    override fun initialView() {
        checkType = arguments?.getInt("check_type") ?: 0
        val pid = arguments?.getString("pid") ?: ""
        // The request is only started here. The videos arrive through videosLiveData, so the
        // player is set up in initialVideo before any URL is delivered.
        viewModel.getVideos(pid)
        initialVideo()
        viewModel.initialCollection(pid)
        //列表选集
        requireView().findViewById<View>(R.id.list_header_layout).findViewById<TextView>(R.id.title_text)
            .let {
                it.text = "视频选集"
            }

        val numberRecyclerView: RecyclerView = requireView().findViewById(R.id.videos_recycler_view)
        numberAdapter =
            numberRecyclerView.deployAdapter(R.layout.item_play_list, BR.list_item) {
                setLayoutManger(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
                // Example: with checkType 0, tapping position 3 asks checkComment and position 5
                // asks checkVip. With checkType 1, position 0 plays without any check.
                onItemClick { _, data, position ->
                    when (checkType) {
                        0 -> {
                            if (position in 0..4) {
                                if (checkComment()) {
                                    playNumberVideo(data, position)
                                }
                            } else {
                                if (checkVip()) {
                                    playNumberVideo(data, position)
                                }
                            }
                        }
                        1 -> {
                            if (position == 0) {
                                playNumberVideo(data, position)
                            } else {
                                if (checkVip()) {
                                    playNumberVideo(data, position)
                                }
                            }
                        }
                        else -> {
                            if (checkVip()) {
                                playNumberVideo(data, position)
                            }
                        }
                    }
                }
            }

        //更多推荐
        requireView().findViewById<View>(R.id.recommend_header_layout).findViewById<TextView>(R.id.title_text)
            .let {
                it.text = "更多推荐"
            }

        val recommendRecyclerView = requireView().findViewById<RecyclerView>(R.id.recommend_recycler_view)
        val recommendAdapter: RecyclerAdapter<ItemData> = recommendRecyclerView.deployAdapter(R.layout.item_basis_ordinary, BR.learn_item) {
            setLayoutManger(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            // After checkVip passes, opens this same screen for the tapped item's pid, always with
            // check_type 1. For checkType values other than 0 and 1 the tap does nothing.
            onItemClick { _, data, _ ->
                when (checkType) {
                    0 -> {
                        if (checkVip()) {
                            val bundle = Bundle()
                            bundle.putInt("check_type", 1)
                            bundle.putString("pid", data.pid)
                            findNavController().navigate(R.id.action_navigation_play_self, bundle)
                        }
                    }
                    1 -> {
                        if (checkVip()) {
                            val bundle = Bundle()
                            bundle.putInt("check_type", 1)
                            bundle.putString("pid", data.pid)
                            findNavController().navigate(R.id.action_navigation_play_self, bundle)
                        }
                    }
                }
            }
        }
        // take(4) yields every item when courseOrder holds fewer than four. The order differs on
        // each view creation.
        recommendAdapter.dataList.addAll(courseOrder.shuffled().take(4))
        recommendAdapter.notifyDataSetChanged()

        // Sends the opposite of the current state to the view model, swaps the icon to match, and
        // only then flips isColl.
        requireView().findViewById<ImageView>(R.id.collection_image).setOnClickListener {
            if (isColl) {
                viewModel.collection(false, pid)
                requireView().findViewById<ImageView>(R.id.collection_image).setImageResource(R.mipmap.ic_collection)
            } else {
                viewModel.collection(true, pid)
                requireView().findViewById<ImageView>(R.id.collection_image)
                    .setImageResource(R.mipmap.ic_collection_sele)
            }
            isColl = !isColl
        }

        // Only swaps the icon. Nothing is stored or sent.
        requireView().findViewById<ImageView>(R.id.like_image).setOnClickListener {
            if (isLike) {
                requireView().findViewById<ImageView>(R.id.like_image).setImageResource(R.mipmap.ic_like)
            } else {
                requireView().findViewById<ImageView>(R.id.like_image).setImageResource(R.mipmap.ic_like_sele)
            }
            isLike = !isLike
        }

        // Runs on every call of initialView, so opening the same pid again records it again.
        viewModel.saveHistory(pid)
    }

    private fun initialVideo() {
        //禁止掉旋转
        orientationUtils.setEnable(false)
        // These options take effect only when build() runs in the playLiveData observer. Locking
        // the screen turns orientation handling off, and unlocking turns it back on.
        videoOption.setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(false)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils.setEnable(true)
                }

                // Returns the activity to portrait when the player leaves fullscreen.
                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    orientationUtils.backToProtVideo()
                }
            })
            .setLockClickListener { _, lock -> orientationUtils.setEnable(!lock) }

        requireView().findViewById<StandardGSYVideoPlayer>(R.id.detail_player).fullscreenButton.setOnClickListener {
            // Lets OrientationUtils handle the click before the player window goes fullscreen.
            orientationUtils.resolveByClick()
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.detail_player)
                .startWindowFullscreen(activity, false, true)
        }

        requireView().findViewById<StandardGSYVideoPlayer>(R.id.detail_player).backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun initialSubscribe() {

        // An empty search_lists is ignored, so the rows and the current video stay as they were.
        viewModel.videosLiveData.observe(this, {
            val videoList = it.data.search_lists
            if (videoList.isNotEmpty()) initialNumberList(videoList)
        })

        // Every emitted URL replaces the builder's URL, rebuilds the player and starts playback,
        // whether it came from the first row or a tapped one.
        viewModel.playLiveData.observe(this, {
            videoOption.setUrl(it)
            videoOption.build(requireView().findViewById<StandardGSYVideoPlayer>(R.id.detail_player))
            requireView().findViewById<StandardGSYVideoPlayer>(R.id.detail_player).startPlayLogic()
        })

        // Any emission marks the course as collected. The emitted value is not read.
        viewModel.collectionLiveData.observe(this, {
            isColl = true
            requireView().findViewById<ImageView>(R.id.collection_image).setImageResource(R.mipmap.ic_collection_sele)
        })

    }

    private fun initialNumberList(videoList: List<VideoListData.VideoDetail>) {
        val titleTag = arguments?.getString("title_tag") ?: ""
        // Titles containing "excel" in any letter case are dropped. When none remains, the current
        // selection list stays unchanged.
        val list = videoList.filter { !it.title.contains("excel", true) }
        if (list.isEmpty()) return
        val subTitle = requireView().findViewById<TextView>(R.id.sub_title_text)
        subTitle.text = randomW
        // Starts the first remaining video and resets oldNumber, matching row 0 getting the
        // selected background below.
        viewModel.playVideo(list.first().vid)
        oldNumber = 0
        // Example: three videos give rows numbered "1", "2" and "3". Only row 0 gets the selected
        // background, and each row keeps its vid for playNumberVideo.
        val numberList = list.mapIndexed { index, detail ->
            NumberData(
                number = "${index + 1}",
                title = detail.desc,
                bgRes = if (index == 0) {
                    R.drawable.list_play_item_sele_bg
                } else {
                    R.drawable.list_play_item_nor_bg
                },
                vid = detail.vid
            )
        }
        // Example: with eight rows, rows 0 to 5 take the fixed titles and rows 6 and 7 keep their
        // desc.
        if (titleTag == "title") {
            numberList.forEachIndexed { index, numberData ->
                if (index <= titles.lastIndex) {
                    numberData.title = titles[index]
                }
            }
        }

        val titleView = requireView().findViewById<TextView>(R.id.title_text)
        // A blank first title shows the fixed fallback text numbered 1.
        titleView.text = if (numberList.first().title.isBlank()) "PPT教程1" else numberList.first().title
        // The rows are replaced wholesale, so a second list delivery discards any earlier
        // selection.
        numberAdapter.dataList.clear()
        numberAdapter.dataList.addAll(numberList)
        numberAdapter.notifyDataSetChanged()
    }

    /**
     * Moves the highlight and plays the row's vid. Example: with oldNumber 0, tapping row 2 gives
     * row 2 the selected background, resets row 0, and sets oldNumber to 2. Tapping the row
     * already highlighted leaves the backgrounds alone but still replays the video.
     */
    private fun playNumberVideo(numberData: NumberData, position: Int) {
        val list = numberAdapter.dataList
        list.forEachIndexed { index, _ ->
            if (index == position && index != oldNumber) {
                list[index].bgRes = R.drawable.list_play_item_sele_bg
                numberAdapter.notifyItemChanged(index)
                list[oldNumber].bgRes = R.drawable.list_play_item_nor_bg
                numberAdapter.notifyItemChanged(oldNumber)
                oldNumber = index
            }
        }
        val titleView = requireView().findViewById<TextView>(R.id.title_text)
        // Example: a blank title at position 2 shows the fallback numbered 3.
        titleView.text = if (numberData.title.isBlank()) "PPT教程${position + 1}" else numberData.title
        // The URL comes back through playLiveData, which builds and starts the player.
        viewModel.playVideo(numberData.vid)

    }

    override fun onPause() {
        super.onPause()
        // The player follows the fragment's pause and resume so playback stops while the fragment
        // is not in the foreground.
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.detail_player).onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<StandardGSYVideoPlayer>(R.id.detail_player).onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player held by the manager before the orientation listener is dropped.
        GSYVideoManager.releaseAllVideos()
        if (orientationUtilsLazy.isInitialized()) orientationUtils.releaseListener()
    }

}
