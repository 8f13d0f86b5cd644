/*
 * Builds a child view for every adapter item and lays them out side by side, starting at the left.
 * setAdapter and the data observer both call reset, which rebuilds all children and scrolls back
 * to 0. onMeasure sizes each child at its natural width and onLayout places them in a row. The
 * touch methods share lastX to turn drags into scrolls clamped to the content, while taps still
 * reach the children.
 */
package com.renmevex.dha.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays all of its adapter's items out in one row, scrolled sideways by dragging. A tap on an
 * item goes to the OnItemClickListener. Meant for short lists: every item gets a view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int touchSlop;
	private float lastX;

	/**
	 * Any change to the data, or its invalidation, rebuilds every child, so no view is ever
	 * updated in place.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must be non-null here. The previous adapter's observer was removed above, so
		// that adapter no longer triggers reset.
		adapter.registerDataSetObserver(observer);
		reset();
	}

	private void reset() {
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// convertView is null, so the adapter creates a new view for every position on each
			// rebuild.
			final View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(child, position, adapter.getItemId(position));
				}
			});
			LayoutParams lp = child.getLayoutParams();
			// Passing true skips a layout request for each child; requestLayout below asks once,
			// after all children are added.
			addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
		}
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	/**
	 * No item is kept selected.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED width lets each child take its natural width, while its height follows
			// the parent spec and the child's own layout height. The layout params are non-null,
			// because reset assigned them.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit at top 0 from x 0, with no padding offset: widths 100 and 80 give spans
			// 0-100 and 100-180.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	// 横向拖动超过touchSlop时由本控件接管，用于滚动
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
		}
		// lastX is taken only on DOWN here, so the slop is measured from the touch-down point, and
		// the first intercepted MOVE scrolls by the whole distance since DOWN.
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - lastX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
			int x = getScrollX() + (int) (lastX - ev.getX());
			// Suppose the children end at 500, the view is 300 wide, scrollX is 150 and the finger
			// moves 80 px left: x is 230, which is clamped to 200. If the content is narrower than
			// the view, end minus width is negative and the outer max gives 0.
			scrollTo(Math.max(0, Math.min(x, end - getWidth())), 0);
		}
		lastX = ev.getX();
		return true;
	}
}
