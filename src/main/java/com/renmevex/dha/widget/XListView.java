/*
 * Adds two busy states to ListView. Refreshing is started by dragging the header open; loading is
 * started by a footer tap or an upward drag at the last row. onTouchEvent grows the header on MOVE
 * and decides what to do on release, and startLoadMore guards loading. Neither flag clears itself:
 * the host must call stopRefresh or stopLoadMore when its work ends. It must also set a listener
 * before enabling either, since both paths call the listener directly.
 */
package com.renmevex.dha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordeza.app.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. Pulling the header past its
 * height and releasing calls onRefresh; tapping the footer or pulling up at the end of the list
 * calls onLoadMore. Both stay off until enabled. Item positions count the header.
 */
public class XListView extends ListView {

	// 下拉距离按此比例放大头部高度
	private static final float OFFSET_RATIO = 1.8f;

	private HeaderView header;
	private FooterView footer;
	private IXListViewListener listener;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private boolean pullUp;
	/**
	 * -1 means there is no reference point yet. It is set back to -1 on release, so the next
	 * gesture starts fresh even if its DOWN went elsewhere.
	 */
	private float lastY = -1;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new HeaderView(context);
		footer = new FooterView(context);
		footer.hint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// false makes header and footer unselectable. Adding them in the constructor puts them in
		// place before any adapter is set.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		footer.hide();
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			footer.hint.setVisibility(View.VISIBLE);
		} else {
			footer.hide();
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public HeaderView getHeaderView() {
		return header;
	}

	public FooterView getFooterView() {
		return footer;
	}

	/**
	 * The time shows under the header hint only in lists with forRestaurantList set.
	 */
	public void setRefreshTime(String time) {
		header.time.setText("最后更新：" + time);
		header.time.setVisibility(header.forRestaurantList ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibleHeight(0);
		header.hint.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footer.hint.setText("查看更多");
	}

	/**
	 * Back to the idle footer, shown again when loading more is enabled.
	 */
	public void resetFootView() {
		stopLoadMore();
		setPullLoadEnable(pullLoadEnable);
	}

	private void startLoadMore() {
		// No load starts while one is running or while a refresh is in progress, so a double tap
		// on the footer triggers onLoadMore only once.
		if (pullLoadEnable && !loading && !refreshing) {
			loading = true;
			footer.hint.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If this view never saw the gesture's DOWN, the first event it does see sets the
		// reference point, so deltaY starts at 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		int height = header.getVisibleHeight();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulling down at the top grows the header; while it is open (height > 0), an upward
			// move shrinks it as well.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				// The drag is damped: 90 px of finger travel adds 50 px of header (90 / 1.8).
				header.setVisibleHeight(height + (int) (deltaY / OFFSET_RATIO));
				header.hint.setText(header.getVisibleHeight() > header.contentHeight ? "松开刷新" : "下拉刷新");
				// Keeps the list on its first row so the opening header is not scrolled out of
				// view.
				setSelection(0);
			} else if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
				pullUp = true;
			}
			break;
		// Every action other than DOWN and MOVE, including UP and CANCEL, is handled as a release.
		default:
			lastY = -1;
			// With contentHeight 60, releasing at 75 starts a refresh and snaps the header to 60;
			// releasing at 40 collapses it to 0 with no refresh.
			if (!refreshing && height > header.contentHeight) {
				refreshing = true;
				header.setVisibleHeight(header.contentHeight);
				header.hint.setText("正在加载...");
				listener.onRefresh();
			} else if (!refreshing && height > 0) {
				header.setVisibleHeight(0);
			} else if (pullUp) {
				startLoadMore();
			}
			pullUp = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉头部：内容固定高度，外层高度随下拉变化，内容贴底显示
	 */
	public static class HeaderView extends LinearLayout {
		// 为true时显示最后刷新时间
		public boolean forRestaurantList;
		TextView hint;
		TextView time;
		int contentHeight;

		HeaderView(Context context) {
			super(context);
			View content = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
			addView(content);
			setGravity(Gravity.BOTTOM);
			// The layout's declared height is the threshold: releasing with the header opened past
			// it starts a refresh.
			contentHeight = content.getLayoutParams().height;
			hint = (TextView) content.findViewById(R.id.xlistview_header_hint);
			time = (TextView) content.findViewById(R.id.xlistview_header_time);
			setVisibleHeight(0);
		}

		int getVisibleHeight() {
			return getLayoutParams().height;
		}

		void setVisibleHeight(int height) {
			// ListView children need AbsListView.LayoutParams. Negative heights clamp to 0, so
			// pushing the header past closed leaves it at 0.
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(0, height)));
		}

		// ListView measures a header of height 0 at its content's height: keep the visible height
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getVisibleHeight(), MeasureSpec.EXACTLY));
		}
	}

	/**
	 * 底部“查看更多”
	 */
	public static class FooterView extends LinearLayout {
		// 列表类型，由页面设置（都是10）
		public int listType;
		TextView hint;

		FooterView(Context context) {
			super(context);
			// The inflated root is cast to TextView, so the footer layout must be a single
			// TextView.
			hint = (TextView) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
			addView(hint);
		}

		public void hide() {
			// Hides only the hint; the FooterView itself stays in the list.
			hint.setVisibility(View.GONE);
		}
	}
}
