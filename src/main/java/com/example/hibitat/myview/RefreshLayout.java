package com.example.hibitat.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.hibitat.R;

/**
 * 下拉刷新, 上拉加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private ListView mListView;
	private View mFooterView;
	private OnLoadListener mOnLoadListener;
	/**
	 * Pixels the finger must move up before a pull-up counts.
	 */
	private int mTouchSlop;
	private int mYDown;
	private int mLastY;
	private boolean isLoading = false;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// 底部"加载中"提示: a small spinner next to the loading text.
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		// 10dp of padding around the footer, in pixels.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(padding, padding, padding, padding);
		footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView tv = new TextView(context);
		tv.setText(R.string.loading);
		tv.setPadding(padding, 0, 0, 0);
		footer.addView(tv);
		mFooterView = footer;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children exist only after layout, so the list is looked up here.
		getListView();
	}

	/**
	 * The list is the first ListView among the direct children; it is looked up once.
	 */
	private ListView getListView() {
		if (mListView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					mListView = (ListView) getChildAt(i);
					break;
				}
			}
		}
		return mListView;
	}

	/**
	 * The pull-up is read from the touches, since the screens put their own scroll listener on
	 * the list. Every event still goes on to the pull-down handling of the parent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both are reset on each new touch, so the distance counts only this gesture.
			mYDown = (int) event.getY();
			mLastY = mYDown;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// ACTION_UP is checked too, so a short flick that ends at the bottom still loads.
			mLastY = (int) event.getY();
			if (canLoad()) {
				loadData();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * A load starts when the finger moved up by more than the touch slop, the list shows its
	 * last row and no load is running.
	 */
	private boolean canLoad() {
		// mYDown - mLastY is positive when the finger moves up. Example: slop 16, finger from y
		// 800 to 700, so 100 > 16.
		return mOnLoadListener != null && !isLoading && (mYDown - mLastY) > mTouchSlop && isBottom();
	}

	private boolean isBottom() {
		ListView list = getListView();
		// A list with no rows reports -1 as its last visible position, which equals count - 1, so
		// an empty list counts as the bottom.
		return list != null && list.getAdapter() != null
				&& list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
	}

	private void loadData() {
		// isLoading is set before the listener runs, so touches during onLoad cannot start a
		// second load.
		setLoading(true);
		mOnLoadListener.onLoad();
	}

	/**
	 * true shows the footer row, false removes it and ends the load so the next pull-up can
	 * start another one.
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		if (isLoading) {
			// Not selectable, so a tap on the footer gives no item click.
			mListView.addFooterView(mFooterView, null, false);
		} else {
			mListView.removeFooterView(mFooterView);
			// With both at 0 a later move gives a negative distance, so no load starts before a
			// new ACTION_DOWN.
			mYDown = 0;
			mLastY = 0;
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}
}
