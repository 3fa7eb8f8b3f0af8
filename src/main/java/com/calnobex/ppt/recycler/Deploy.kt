/*
 * Builds a RecyclerAdapter, lets the caller's block configure it, and installs it on either a
 * RecyclerView or a ViewPager2. The adapter is returned so the caller can update its data later.
 */
package com.calnobex.ppt.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calnobex.ppt.BR

/**
 * Creates an adapter for [layout], whose data-binding variable [variableId] (a BR id) receives
 * each item, lets [block] configure it, and sets it on this RecyclerView together with its
 * layout manager (a vertical LinearLayoutManager when block sets none).
 */
fun <T> RecyclerView.deployAdapter(
    layout: Int,
    variableId: Int,
    block: RecyclerAdapter<T>.() -> Unit
): RecyclerAdapter<T> {
    val adapter = RecyclerAdapter<T>(layout, variableId).apply(block)
    // The layout manager is read after block has run, so one set inside block wins; when none is
    // set, a vertical list is used.
    layoutManager = adapter.layoutManger ?: LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}

/** The ViewPager2 form; the pager keeps its own layout manager. */
fun <T> deployAdapter(
    viewPager: ViewPager2,
    layout: Int,
    variableId: Int = BR.splash,
    block: RecyclerAdapter<T>.() -> Unit
): RecyclerAdapter<T> {
    val adapter = RecyclerAdapter<T>(layout, variableId).apply(block)
    // No layout manager is applied here, so any layoutManger set in block has no effect.
    viewPager.adapter = adapter
    return adapter
}
