/*
 * Data-binding adapters that map custom XML attributes onto view setters: resource ids go straight
 * to the image or background, the two random-text attributes ignore their bound string and show a
 * newly generated count, and net_src loads a URL through Glide.
 */
package com.calnobex.ppt.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.calnobex.ppt.R
import com.calnobex.ppt.constant.getRandomQ
import com.calnobex.ppt.constant.getRandomW

@BindingAdapter("app:image_src")
fun setImageSrc(imageView: ImageView, imageRes: Int) {
    imageView.setImageResource(imageRes)
}

@BindingAdapter("app:image_background")
fun setTextViewBackground(textView: TextView, imageRes: Int) {
    textView.setBackgroundResource(imageRes)
}

@BindingAdapter("app:random_text")
fun setTextViewRandom(textView: TextView, text: String) {
    textView.text = getRandomW()
}

@BindingAdapter("app:randomq_text")
fun setTextViewRandomQ(textView: TextView, text: String) {
    textView.text = getRandomQ()
}

@BindingAdapter("app:net_src")
fun setNetImage(imageView: ImageView, url: String) {
    // A URL that is empty or only whitespace shows a bundled local image instead of going to
    // Glide.
    if (url.isNotBlank()) {
        Glide.with(imageView).load(url).into(imageView)
    } else {
        imageView.setImageResource(R.mipmap.learn_image_1)
    }
}
