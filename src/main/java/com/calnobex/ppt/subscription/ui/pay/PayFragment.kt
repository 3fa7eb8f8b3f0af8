/*
 * Shows a horizontal list of goods to buy, lets the user pick one item and a payment channel, and
 * starts payment through PayViewModel. Goods flow from viewModel.getGoods() through goodsLiveData
 * into updateGoods, which refills the adapter and selects the first item. The click handlers and
 * the pay button share goodsPosition, goodsId and payChannel. Payment results come back either as
 * the paySuccess/payCancel LiveData flags or as a "weixin.pay" broadcast, and both paths end in
 * the statistics calls. Because adapter is lateinit, initialView must build it before any goods
 * reach updateGoods.
 */
package com.calnobex.ppt.subscription.ui.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.recycler.RecyclerAdapter
import com.calnobex.ppt.recycler.SpacesItemDecoration
import com.calnobex.ppt.recycler.deployAdapter
import com.calnobex.ppt.subscription.eneity.AmountData
import com.shineyie.android.statistic.StatisticManager

import io.paperdb.Paper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class PayFragment : BaseFragment() {
    internal val viewModel by viewModel<PayViewModel>()
    private var dialog:AlertDialog?=null
    /**
     * Index into adapter.dataList that the statistics calls read, while goodsId is what pay()
     * buys; the row click and updateGoods always set the two together.
     */
    var goodsPosition = 0
    /**
     * Starts at 2, the same value the weixinWayImage click sets, so that channel is used if the
     * user never taps either image.
     */
    private var payChannel = 2
    var goodsId = 1
    private lateinit var adapter:RecyclerAdapter<AmountData>
    /**
     * Kept so that onDestroyView can unregister the same instance it registered.
     */
    private var receiver:BroadcastReceiver?=null
    override fun getLayout() = R.layout.fragment_pay
    override fun initialView() {
        StatisticManager.getInstance().enterPayPage("PayFragment")
        // Each AmountData row is bound to item_pay_fragment through the BR.amountItem binding
        // variable.
        adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).deployAdapter(R.layout.item_pay_fragment,BR.amountItem) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecoration(16,0))
            layoutManger = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            onItemClick { _, t, i ->
                goodsPosition = i
                goodsId = t.goods_id
                // Every row is rewritten, so exactly one item is selected. For example, clicking
                // index 2 of three rows gives false, false, true, and notifyDataSetChanged redraws
                // them all because more than one row may change.
                adapter.dataList.forEachIndexed { index, _ ->
                    adapter.dataList[index].selected = index == i
                }
                adapter.notifyDataSetChanged()
                requireView().findViewById<TextView>(R.id.amountText).text = ("￥${t.amount}")

            }
        }
        // The two images act as a radio pair: each click sets the channel and swaps the drawables
        // so that only the chosen image shows the sel icon.
        requireView().findViewById<ImageView>(R.id.aliWayImage).setOnClickListener {
            payChannel = 1
            requireView().findViewById<ImageView>(R.id.aliWayImage).setImageResource(R.drawable.ic_zhifusel_sel)
            requireView().findViewById<ImageView>(R.id.weixinWayImage).setImageResource(R.drawable.ic_zhifusel_nor)
        }
        requireView().findViewById<ImageView>(R.id.weixinWayImage).setOnClickListener {
            payChannel = 2
            requireView().findViewById<ImageView>(R.id.aliWayImage).setImageResource(R.drawable.ic_zhifusel_nor)
            requireView().findViewById<ImageView>(R.id.weixinWayImage).setImageResource(R.drawable.ic_zhifusel_sel)
        }

        requireView().findViewById<Button>(R.id.payButton).setOnClickListener {
            // Nothing to buy until the goods have loaded.
            if (adapter.dataList.isEmpty()) return@setOnClickListener
            adapter.dataList[goodsPosition].let {
                StatisticManager.getInstance().payClick(it.desc,it.amount.toString())
            }
            // Sends the current channel and goods; the result arrives later through the LiveData
            // flags or the broadcast.
            viewModel.pay(payChannel,goodsId,requireActivity())
        }
        requireView().findViewById<TextView>(R.id.noticeText).setOnClickListener {
            findNavController().navigate(R.id.action_payFragment_to_noticeFragment)
        }
        viewModel.getGoods()
        initialReceiver()
    }

    override fun initialSubscribe() {
        // Any previous message dialog is dismissed first so only the newest message stays on screen.
        viewModel.messageLiveData.observe(viewLifecycleOwner){dialog?.dismiss()
            dialog = AlertDialog.Builder(requireContext())
                .setMessage(it)
                .show()
        }
        viewModel.goodsLiveData.observe(viewLifecycleOwner){updateGoods(it)}
        // The flag is reset to false once handled, because LiveData replays its latest value to a
        // new observer, and a recreated view would otherwise record the same success again.
        viewModel.paySuccess.observe(viewLifecycleOwner){ if(it){
            paySuccess()
            viewModel.paySuccess.value = false
        }}
        viewModel.payCancel.observe(viewLifecycleOwner){if(it){
            payCancel()
            viewModel.payCancel.value = false
        }}
    }

    private fun updateGoods(amounts: List<AmountData>) {
        adapter.dataList.clear()
        adapter.dataList.addAll(amounts)
        // On an empty list nothing is selected and the amount text keeps its previous value.
        // Otherwise the first goods are selected, and they are what pay() buys.
        if (adapter.dataList.isNotEmpty()){
            goodsPosition = 0
            goodsId = adapter.dataList.first().goods_id
            adapter.dataList.first().selected = true
            adapter.notifyDataSetChanged()
            requireView().findViewById<TextView>(R.id.amountText).text = "￥${adapter.dataList.first().amount}"
        }
    }

    // Listens for the WeChat pay result broadcast
    private fun initialReceiver() {
        val receiver = object :BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                // An extra of true means success. A false or missing extra reads as false and goes
                // to payCancel. A null intent makes both comparisons false, so nothing happens.
                if (intent?.getBooleanExtra("pay",false) == true){
                    lifecycleScope.launch (Dispatchers.IO){
                        // Reads the token saved under key "token" in the default Paper book, or an
                        // empty string if none is saved, then refreshes user info before recording
                        // success.
                        val token  = Paper.book().read("token","")
                        viewModel.updateUserInfo(token)
                        paySuccess()
                    }
                }else if (intent?.getBooleanExtra("pay",false) == false){
                    payCancel()
                }
            }
        }
        this.receiver = receiver
        val filter = IntentFilter("weixin.pay")
        context?.let {
            // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside this app reach the
            // receiver.
            ContextCompat.registerReceiver(it,receiver,filter,ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }
    // The receiver and the message dialog belong to this view; a new view registers its own.
    override fun onDestroyView() {
        super.onDestroyView()
        receiver?.let { requireContext().unregisterReceiver(it) }
        // Cleared so that a later call cannot unregister the receiver a second time.
        receiver = null
        dialog?.dismiss()
    }

    /**
     * Records the item at goodsPosition, which exists only once goods have loaded into the
     * adapter.
     */
    internal fun paySuccess(){
        adapter.dataList[goodsPosition].let {
            StatisticManager.getInstance().paySuccess(it.desc,it.amount.toString())
        }
    }
    internal fun payCancel(){
        adapter.dataList[goodsPosition].let {
            StatisticManager.getInstance().payCancel(it.desc,it.amount.toString())
        }
    }

}
