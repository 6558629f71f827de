/*
 * Puts the grid_spacing dimension, read once in pixels at construction, on all four sides of every
 * item. Two neighbouring cells therefore end up twice that far apart, while the grid's outer edge
 * gets it once.
 */
package uut.ototutorialhijabpashmina.pakujoyo2212018;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of the thumbnail grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;

	public GridSpacingDecoration(final Context context) {
		spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
			final RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
