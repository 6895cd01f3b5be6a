/*
 * Item decoration that spaces grid and staggered-grid items and draws dividers between them with
 * one drawable. getItemOffsets reserves right and bottom gaps sized by the drawable's intrinsic
 * width and height, and uses isLastRow and isLastColumn to decide which gaps to drop. onDraw then
 * paints a bottom strip and a right strip beside each attached child. With any other layout
 * manager, spanCount is -1, both checks return false and every item gets both gaps.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridDividerDecoration(context: Context, resId: Int) : RecyclerView.ItemDecoration() {
    /**
     * Null when the resource yields no drawable; every size then falls back to 0 and nothing is
     * drawn.
     */
    var divider: Drawable? = context.getDrawable(resId)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // 以下计算主要用来确定item之间的分割线
        val spanCount = when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> -1
        }
        // Null when no adapter is attached, in which case outRect is left untouched.
        val itemCount = parent.adapter?.itemCount
        itemCount?.let {
            if (isLastRow(parent, itemPosition, spanCount, it) && isLastColumn(parent, itemPosition, spanCount, it)) {
                // 如果是最后一行，则不需要绘制底部
                // 如果是最后一列，则不需要绘制右边
                outRect.set(0, 0, 0, 0)
            } else if (isLastRow(parent, itemPosition, spanCount, it)) {
                // A last-row item that is not in the last column reserves only the right gap.
                outRect.set(0, 0, divider?.intrinsicWidth ?: 0, 0)
            } else if (isLastColumn(parent, itemPosition, spanCount, it)) {
                outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
            } else {
                // An interior item gets a right gap of the divider's width and a bottom gap of its
                // height; left and top stay 0 in every branch.
                outRect.set(0, 0, divider?.intrinsicWidth ?: 0, divider?.intrinsicHeight ?: 0)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        // 画横线, 就是往下 偏移一个分割线的距离，注意：这里的偏移值包括 margin 值

        for (i in 0 until childCount) {
            // Both loops draw for every attached child, without the last-row and last-column
            // checks used for offsets.
            val child = parent.getChildAt(i)
            val p = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left - p.leftMargin
            // Adding the divider width makes the horizontal strip also cover the corner where it
            // meets the same child's vertical strip.
            val right = child.right + p.rightMargin + (divider?.intrinsicWidth ?: 0)
            val top = child.bottom + p.bottomMargin
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }

        // 画竖线, 就是往右 偏移一个分割线的距离
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val p = child.layoutParams as RecyclerView.LayoutParams

            val top = child.top - p.topMargin
            val bottom = child.bottom + p.bottomMargin
            val left = child.right + p.rightMargin
            val right = left + (divider?.intrinsicWidth ?: 0)

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }

    /**
     * 判断控件是否是最后一列,是否需要绘制右面
     *
     * @param parent      该item的父控件
     * @param pos         位置
     * @param spanCount   跨度
     * @param childCount  总条目
     * @return true if it is the last column
     */
    fun isLastColumn(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val lp = parent.layoutManager
        if (lp is GridLayoutManager) {
            // In a grid, a column ends where position + 1 is a multiple of the span, so spanCount
            // 3 marks positions 2, 5 and 8.
            if ((pos + 1) % spanCount == 0) {
                return true
            }
        } else if (lp is StaggeredGridLayoutManager) {
            if (lp.orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true
                }
            } else {
                // In a horizontal staggered grid, 7 items over 3 spans give a bound of 7 - 1 = 6,
                // so only position 6 matches; with 6 items the bound is 6 and no position matches.
                return pos >= childCount - childCount % spanCount
            }
        }
        return false
    }

    /**
     * 判断Item是否是最后一行,需要不需要绘制底部
     * @param parent      该item的父控件
     * @param pos         位置
     * @param spanCount   跨度
     * @param childCount  总条目
     * @return true if it is the last row
     */
    fun isLastRow(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        val lp = parent.layoutManager
        if (lp is GridLayoutManager) {
            // This is the start index of the final row: 7 items over 3 spans give 7 / 3 * 3 = 6,
            // so only position 6 counts; 6 items give 6 - 3 = 3, so positions 3 to 5 count.
            val childCount1: Int = if (childCount % spanCount == 0) childCount - spanCount else childCount / spanCount * spanCount
            if (pos >= childCount1) {
                return true
            }
        } else if (lp is StaggeredGridLayoutManager) {
            if (lp.orientation == StaggeredGridLayoutManager.VERTICAL) {
                return pos >= childCount - childCount % spanCount
            } else if ((pos + 1) % spanCount == 0) {
                return true
            }
        }
        return false
    }
}
