package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps a thin even gap between the grid's tiles: each tile gives up half of it on every side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfGap;

    public GridSpacingDecoration(Context context) {
        // One density-independent pixel, rounded to whole pixels and never under 1: density 0.75
        // gives 1, and 2.625 gives 3.
        halfGap = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring tiles add their halves, so the gap between tiles is twice halfGap and the
        // outer edge gets it once.
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
