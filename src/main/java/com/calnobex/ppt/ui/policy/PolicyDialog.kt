/*
 * Shows a non-cancelable dialog whose message has two blue, clickable ranges that dismiss it and
 * navigate to the policy screen with a title and a message text. Setup happens in onStart, once
 * the dialog exists, so the text and listeners are rebuilt on each start. Confirm writes false
 * under "dialog_flag" in Paper's default book before dismissing, while cancel only dismisses.
 */
package com.calnobex.ppt.ui.policy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.calnobex.ppt.R
import io.paperdb.Paper

class PolicyDialog : DialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_policy, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Full width, content height and a transparent background, so only the layout's own
            // drawing shows.
            window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isCancelable = false
            initialText()
            findViewById<Button>(R.id.cancelButton).setOnClickListener {
                dismiss()
            }
            findViewById<Button>(R.id.confirmButton).setOnClickListener {
                Paper.book().write("dialog_flag", false)
                dismiss()
            }
        }
    }

    private fun initialText() {
        val msg = SpannableString(getString(R.string.dialog))
        val colorSpan = ForegroundColorSpan(Color.BLUE)
        val colorSpan2 = ForegroundColorSpan(Color.BLUE)
        // Offsets are character indexes into R.string.dialog with the end excluded: 17 until 23
        // and 24 until 30 are two six-character ranges with index 23 between them. The clickable
        // spans use the same numbers, so editing the resource text means changing them in all four
        // places.
        msg.setSpan(colorSpan, 17, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        msg.setSpan(colorSpan2, 24, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // "***" and "###" in the policy texts stand for the app name and the company name
        msg.setSpan(object : ClickableSpan() {
            // Not calling super drops ClickableSpan's default link colour and underline, so the
            // blue comes from the colour span.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

            // The placeholders are replaced before navigating, so PolicyFragment receives finished
            // text.
            override fun onClick(widget: View) {
                dismiss()
                findNavController().navigate(
                        R.id.action_global_policyFragment,
                        bundleOf(
                                Pair("title", "用户协议"),
                                Pair("message", getString(R.string.fuwu).replace("***", getString(R.string.app_name))
                                        .replace("###", "示例工作室"))
                        )
                )
            }
        }, 17, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Same as the span above but for the second range, with its own title and
        // R.string.yinsiMsg as the body.
        msg.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                dismiss()
                findNavController().navigate(
                        R.id.action_global_policyFragment,
                        bundleOf(
                                Pair("title", "隐私政策"),
                                Pair("message", getString(R.string.yinsiMsg).replace("***", getString(R.string.app_name))
                                        .replace("###", "示例工作室"))
                        )
                )
            }

        }, 24, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // LinkMovementMethod routes touches to the ClickableSpans, which never fire without it;
        // the transparent highlight hides the flash on the pressed link.
        requireView().findViewById<TextView>(R.id.messageText).highlightColor = Color.TRANSPARENT
        requireView().findViewById<TextView>(R.id.messageText).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.messageText).text = msg
    }

}
