/*
 * Holds app-wide constants: integer type codes, string keys, fixed item lists that pair a mipmap
 * image with a title and a string key, and helpers that build random play-count and read-count
 * labels for display.
 */
package com.calnobex.ppt.constant

import com.calnobex.ppt.R
import com.calnobex.ppt.entity.ItemData
import kotlin.random.Random

const val TYPE_QUICK = 0

const val TYPE_FUNCTION = 1

const val TYPE_ANALYSIS = 2
const val DIALOG_FIRST = "dialog_flag"
const val TITLE = "title"
const val START_FLAG = "start"
const val COLLECTION = "collection"
const val MESSAGE = "message"
const val PID = "pid"
const val HISTORY = "history"

val bannerOrder = arrayListOf(
    ItemData(R.mipmap.basis_banner_1, "零基础PPT教程", "iqy_a_19rrh9zpj5"),
    ItemData(R.mipmap.basis_banner_3, "十分钟玩转PPT", "iqy_a_19rrhb3ddh"),
    ItemData(R.mipmap.basis_banner_2, "PPT教程", "iqy_a_19rrh9s561"),
    ItemData(R.mipmap.basis_banner_4, "PPT实例视频教程", "iqy_a_19rrh0te2l"),
)

val planOrder = arrayListOf(
    ItemData(R.mipmap.learn_plan_1, "年终总结PPT怎么做？", "iqy_a_19rrha5eoh"),
    ItemData(R.mipmap.learn_plan_2, "如何制作PPT效果", "iqy_CzpueMWZFUi"),
    ItemData(R.mipmap.learn_plan_3, "党政PPT怎么做？", "iqy_a_19rrh1nmad")
)

val courseOrder = arrayListOf(
    ItemData(R.mipmap.learn_image_1, "ppt制作视频教程", "iqy_playlist487001402"),
    ItemData(R.mipmap.learn_image_2, "7分钟教你制作最简单的PPT视频", "iqy_GK8REFWAow8"),
    ItemData(R.mipmap.learn_image_3, "wps ppt教程演示文稿中常用设置", "iqy_a_19rrhbkjjt"),
    ItemData(R.mipmap.learn_image_4, "wps ppt设置演示文稿中的文本框", "iqy_a_19rrhbkj75"),
    ItemData(R.mipmap.learn_image_5, "PPT魔法课堂", "iqy_a_19rrhavjv9"),
    ItemData(R.mipmap.learn_image_6, "PPT基础入门教程", "iqy_playlist416397902"),
    ItemData(R.mipmap.learn_image_7, "如何制作PPT效果", "iqy_yccUKEbKZ8d"),
    ItemData(R.mipmap.learn_image_8, "快速认识PPT2010", "iqy_a_19rrgj9a0l"),
)

/**
 * Concatenates the lists in order, banner then plan then course, giving 4 + 3 + 8 = 15 items.
 */
val allOrder = arrayListOf<ItemData>().apply {
    addAll(bannerOrder)
    addAll(planOrder)
    addAll(courseOrder)
}

val courseImages = arrayListOf(
    R.mipmap.learn_image_1,
    R.mipmap.learn_image_2,
    R.mipmap.learn_image_3,
    R.mipmap.learn_image_4,
    R.mipmap.learn_image_5,
    R.mipmap.learn_image_6,
    R.mipmap.learn_image_7,
    R.mipmap.learn_image_8,
    R.mipmap.learn_image_9,
    R.mipmap.learn_image_10,
    R.mipmap.learn_image_11,
    R.mipmap.learn_image_12,
)

/**
 * 生成一个随机数，格式为1.00-4.00,表示一万次播放多少次
 */
fun getRandomW(): String {
    // random() on 1..3 yields 1, 2 or 3 and nextFloat adds a value in [0, 1); e.g. 2 + 0.347
    // formats to "2.35", and because %.2f rounds, 3.998 prints "4.00"; String.format uses the
    // default locale, so the decimal separator follows the device.
    val random = (1..3).random().toFloat() + kotlin.random.Random.nextFloat()
    return String.format("%.2f", random) + "万次播放"
}

/**
 * 生成一个随机数，格式为 1000-2999，表示一千的多少次
 */
fun getRandomQ(): String {
    // nextInt(2000) yields 0..1999, so e.g. 537 becomes "1537千次阅读".
    val random = Random.nextInt(2000) + 1000
    return "${random}千次阅读"
}

val randomW: String
    /**
     * Each read calls getRandomW again, so the value changes on every access; JvmName gives Java
     * callers a plain randomW() accessor.
     */
    @JvmName("randomW") get() = getRandomW()
