package com.example.hibitat.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

	/**
	 * The only message kind; sendScrollMessage drops a queued one before posting, so at most one
	 * tick waits at a time.
	 */
	private static final int SCROLL_WHAT = 0;

	/**
	 * Delay between ticks in milliseconds, e.g. 1500 moves one page every 1.5 s.
	 */
	private long interval = 1500;
	private boolean isCycle = false;
	private boolean isAutoScroll = false;
	/**
	 * 0: a hand swipe stops at the first and last page, as in ViewPager. 1: a hand swipe forward
	 * on the last page shows the first one, and a swipe back on the first page shows the last one.
	 */
	private int slideBorderMode;
	private float downX;

	/**
	 * Each tick moves one page on and schedules the next. Without an adapter or pages a tick
	 * does nothing but schedule the next one, so the scroll may start before setAdapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SCROLL_WHAT) {
				scrollOnce();
				sendScrollMessage();
			}
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	/**
	 * A running scroll restarts its timer, so the new interval also applies to the next page.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
		if (isAutoScroll) {
			sendScrollMessage();
		}
	}

	/**
	 * With cycle on, the first page follows the last one; otherwise the last page stays.
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	private void sendScrollMessage() {
		// Without this, each startAutoScroll or setInterval call would add another chain of ticks
		// and the pages would move faster.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count;
		if (adapter == null || (count = adapter.getCount()) <= 0) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next < count) {
			setCurrentItem(next, true);
		} else if (isCycle) {
			setCurrentItem(0, true);
		}
	}

	/**
	 * The pager takes every touch itself instead of its pages, so a touch listener set on it
	 * sees the whole gesture (SourceDetailShow opens the image viewer on a tap) even over pages
	 * that handle touches, like ZoomImageView.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Kept so the swipe length at ACTION_UP is measured from where the finger went down.
			downX = ev.getX();
		}
		// Read before super handles the event, because on ACTION_UP super may already move to
		// another page.
		int item = getCurrentItem();
		boolean handled = super.onTouchEvent(ev);
		if (slideBorderMode == 1 && ev.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
			int last = getAdapter().getCount() - 1;
			float dx = ev.getX() - downX;
			// A move shorter than the touch slop counts as a tap and never wraps.
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Negative dx means a swipe to the left, i.e. forward. Example: slop 16 px, finger
			// from x 300 to 250, dx -50, so the last page goes to the first.
			if (item == last && dx < -slop) {
				setCurrentItem(0, true);
			} else if (item == 0 && dx > slop) {
				setCurrentItem(last, true);
			}
		}
		return handled;
	}
}
