/*
 * Adds fixed spacing around RecyclerView items for a linear layout in either orientation. Every
 * item gets a leading gap and the last item also a trailing gap, so the list ends with the same
 * spacing it starts with.
 */
package com.syderio.mybaby.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 在列表项之间添加间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private int horizontalSpacing;//左右间距
	private int verticalSpacing;//上下间距

	public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// The cast requires the RecyclerView to use a LinearLayoutManager or a subclass; any other
		// manager type fails here.
		LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
		if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
			//最后一项
			if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1){
				outRect.bottom = verticalSpacing;
			}
			// Only the top gap is applied between items, so adjacent rows are verticalSpacing
			// apart rather than twice that.
			outRect.top = verticalSpacing;
			outRect.right = outRect.left = horizontalSpacing;
		}else{
			//最后一项
			if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1){
				outRect.right = horizontalSpacing;
			}
			outRect.top = outRect.bottom = verticalSpacing;
			outRect.left = horizontalSpacing;
		}

	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}
}
