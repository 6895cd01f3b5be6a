/*
 * Adds spacing around RecyclerView items for grid and linear layouts. For a GridLayoutManager it
 * gives every column the same total horizontal inset, so item widths stay equal while neighbouring
 * columns are separated by spacing. It also puts topSpacing above every row except the first. For
 * a LinearLayoutManager it puts spacing before each item along the scroll direction, skipping the
 * first item unless includeEdge is set.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int topSpacing;
    public final boolean includeEdge;

    public GridSpacingItemDecoration(int spacing, boolean includeEdge, int mask) {
        // 未传includeEdge时默认为false
        boolean edge = (mask & 2) != 0 ? false : includeEdge;
        this.spacing = spacing;
        topSpacing = spacing;
        this.includeEdge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            // Worked example: width 1080, 3 spans and spacing 30 give itemWidth (1080-60)/3 = 340.
            // horizontal2 is then 360-340 = 20, which is the inset each column gives up in total.
            int itemWidth = (parent.getWidth() - spacing * (spanCount - 1)) / spanCount;
            int horizontal2 = parent.getWidth() / spanCount - itemWidth;
            if (position < spanCount) { //第一行
                outRect.top = 0;
            } else {
                outRect.top = topSpacing;
            }
            // The first-column test runs before the last-column one. With one span every item
            // lands here, and with two spans column 1 falls into the last-column branch.
            if (position % spanCount == 0) { //第一列
                outRect.left = 0;
                outRect.right = horizontal2;
            } else if ((position + 1) % spanCount == 0) { //最后一列
                outRect.right = 0;
                outRect.left = horizontal2;
            } else if (position % spanCount == 1) { //第二列
                // Continuing the example, position 1 gets left 30-20 = 10. Because it is also the
                // second-last column, its right is 10 as well, so the gaps are 20+10 and 10+20,
                // both equal to spacing.
                outRect.left = spacing - horizontal2;
                //同时位于倒数第二列
                if ((position + 2) % spanCount == 0) {
                    outRect.right = outRect.left;
                } else {
                    outRect.right = spacing / 2;
                }

            } else if (((position + 2) % spanCount == 0)) { //倒数第二列
                outRect.right = spacing - horizontal2;

                if (position % spanCount == 1) {
                    outRect.left = outRect.right;
                } else {
                    outRect.left = spacing / 2;
                }

            } else {
                outRect.right = outRect.left = spacing / 2;
            }

            outRect.bottom = 0;
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (!includeEdge && position == 0) {
                return;
            }
            int r = ((LinearLayoutManager) layoutManager).getOrientation();
            if (r == LinearLayoutManager.HORIZONTAL) {
                outRect.set(spacing, 0, 0, 0);
            } else {
                outRect.set(0, topSpacing, 0, 0);
            }
        }


    }
}
