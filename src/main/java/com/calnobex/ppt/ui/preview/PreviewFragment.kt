/*
 * Shows the page images of the PPTTemp passed under "pid" in a vertical list, with a download
 * button that checks storage permissions before calling PreviewViewModel.downloadTemp. The view
 * model's loadAnim drives a spinning, disabled button while work runs. Its download value becomes
 * a toast with either an error or the saved path.
 */
package com.calnobex.ppt.ui.preview

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.recycler.deployAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions

class PreviewFragment : BaseFragment() {

    private val temp: PPTTemp? by lazy {
        arguments?.getParcelable("pid")
    }

    private val model: PreviewViewModel by viewModel()

    /**
     * Lazy so the button is looked up only after the view exists; it makes one full turn per
     * second and repeats until cancelled.
     */
    private val downAnim by lazy {
        ObjectAnimator.ofFloat(requireView().findViewById<FloatingActionButton>(R.id.downloadBtn), "rotation", 0f, 360f)
                .setDuration(1000).apply {
                    repeatCount = ValueAnimator.INFINITE
                }
    }

    override fun initialView() {
        requireView().findViewById<FloatingActionButton>(R.id.backBtn).setOnClickListener {
            findNavController().navigateUp()
        }
        // Without a template only the back button is wired: the list gets no adapter and show() is
        // not called on the download button.
        temp ?: return
        requireView().findViewById<RecyclerView>(R.id.recyclerView).deployAdapter(R.layout.item_preview,
                BR.url) {
            dataList = temp?.getImages()?.toMutableList()
            layoutManger = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        requireView().findViewById<FloatingActionButton>(R.id.downloadBtn).apply {
            show()
            setOnClickListener {
                // Both permissions must already be granted; otherwise they are requested with
                // request code 0 and the rationale text, and no download starts on this tap.
                if (EasyPermissions.hasPermissions(context!!, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
                    temp?.let { model.downloadTemp(it) }
                } else {
                    EasyPermissions.requestPermissions(
                            this@PreviewFragment,
                            "需要读写权限",
                            0,
                            READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        }
    }

    override fun initialSubscribe() {
        model.download.observe(viewLifecycleOwner, Observer {
            // The string "error" is treated as failure; any other value is shown as the location
            // the file was saved to.
            if (it == "error")
                toast("下载出错")
            else
                toast("保存至 $it 中")
        })
        model.loadAnim.observe(viewLifecycleOwner, Observer {
            if (it) {
                downAnim.start()
                requireView().findViewById<FloatingActionButton>(R.id.downloadBtn).isEnabled = false
                requireView().findViewById<FloatingActionButton>(R.id.downloadBtn).setImageResource(R.drawable.ic_sync_white)

            } else {
                // cancel stops the animator wherever it is, so rotation is reset to 0 to leave the
                // icon upright before the button is re-enabled.
                downAnim.cancel()
                requireView().findViewById<FloatingActionButton>(R.id.downloadBtn).rotation = 0f
                requireView().findViewById<FloatingActionButton>(R.id.downloadBtn).isEnabled = true
                requireView().findViewById<FloatingActionButton>(R.id.downloadBtn).setImageResource(R.drawable.ic_file_download_white)
            }
        })
    }

    override fun getLayout(): Int = R.layout.preview_fragment

}
