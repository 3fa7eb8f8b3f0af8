/*
 * Supplies item offsets that space RecyclerView items evenly, either as a grid or as uniform
 * padding.
 */
package com.calnobex.ppt.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [space] px between the columns and between the rows of a grid of [spanCount] columns. */
class GridItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // Each cell gives up space*(spanCount-1)/spanCount in total, so columns stay equal width;
        // with space 30 and 3 columns, columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0,
        // making every gap 30.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) outRect.top = space
    }
}

/** Puts [horizontal] px between items side by side and [vertical] px between items one above another. */
class SpacesItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Half goes on each side, so two neighbours together make a full gap; integer division
        // turns an odd 5 into 2 per side and a gap of 4, and the outer edges keep a half gap.
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2)
    }
}
