/*
 * Draws a horizontal divider line under every visible RecyclerView child. The drawable is loaded
 * once in the constructor, and the overlay pass gives the same instance new bounds for each child
 * before drawing it.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once. Every child's line reuses this same drawable instance with fresh bounds.
     */
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the parent's inner width, from the left padding to the right padding.
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For example, a child bottom of 200, a bottom margin of 8 and an intrinsic height of
            // 2 give bounds from 208 to 210. No item offsets are reserved and onDrawOver runs
            // after the children draw, so the line is painted on top of whatever lies there.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            mDivider.draw(c);
        }
    }
}
