/*
 * Checks the bookings tab (OrderShow) of MainActivity for a logged-in user: its rows, opening a
 * listing, and how load-more and returning to the screen handle paging. book makes each booking
 * through OrderLogic.Reserve with the session that login saved. bookingsTab switches to the tab
 * and waits until its progress view hides. pageNow reads the fragment's private page counter by
 * reflection.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.OrderLogic;
import com.ixsatix.hibitat.common.FileConstant;
import com.ixsatix.hibitat.domain.UserOrderList;
import com.ixsatix.hibitat.fragment.OrderShow;
import com.ixsatix.hibitat.utils.FileUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/**
	 * Books sourceId from one day (86400000 ms) ahead for two hours (7200000 ms), passing the same
	 * start and end pair twice, and fails the test on an answer starting with Fail:.
	 */
	private static void book(String sourceId) throws Exception {
		// The session is read from the FileConstant.SESSION file, so login must run first.
		String session = (String) FileUtils.readObject(RuntimeEnvironment.getApplication(), FileConstant.SESSION);
		long start = System.currentTimeMillis() + 86400000L;
		AtomicReference<String> answer = new AtomicReference<>();
		OrderLogic.Reserve(sourceId, "周八", "F", start + "", start + 7200000L + "", start + "", start + 7200000L + "", session,
				TestSupport.listener(answer));
		TestSupport.await(() -> answer.get() != null);
		assertTrue(answer.get(), !answer.get().startsWith("Fail:"));
	}

	private static OrderShow bookingsTab(MainActivity main) throws Exception {
		main.findViewById(R.id.Reservation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		OrderShow tab = (OrderShow) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof OrderShow).findFirst().get();
		View progress = tab.getView().findViewById(R.id.progresslay);
		// The progress view hiding marks the end of the tab's load.
		TestSupport.await(() -> progress.getVisibility() == View.GONE);
		return tab;
	}

	private static int pageNow(Fragment tab) throws Exception {
		Field f = OrderShow.class.getDeclaredField("pageNow");
		f.setAccessible(true);
		return f.getInt(tab);
	}

	/** Pulls the list up past its last row and waits for the load-more answer. */
	private static void pullUp(OrderShow tab) throws Exception {
		ListView list = tab.getView().findViewById(R.id.findlistview);
		View refresh = tab.getView().findViewById(R.id.list_container);
		// The list must show its last row before the refresh layout treats the upward drag as
		// load-more; idling lets the selection apply.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(1, list.getFooterViewsCount());
		// 1600 ms of looper time lets the delayed load step run; the footer shown during the load
		// must be gone afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		View progress = tab.getView().findViewById(R.id.progresslay);
		TestSupport.await(() -> progress.getVisibility() == View.GONE);
		assertEquals(0, list.getFooterViewsCount());
	}

	/** The bookings tab lists the user's bookings newest first; a row opens its listing. */
	@Test
	public void bookingsTabListsBookings() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		book("10010");
		book("10012");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		OrderShow tab = bookingsTab(main);
		ListView list = tab.getView().findViewById(R.id.findlistview);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is the later booking, 10012, since the list is newest first.
		assertEquals("东门花园", ((TextView) row.findViewById(R.id.villageName)).getText().toString());
		assertEquals("3室 -罗湖区", ((TextView) row.findViewById(R.id.type)).getText().toString());
		assertEquals("6100", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertEquals("待确认", ((TextView) row.findViewById(R.id.status)).getText().toString());

		// Position 1 is the older booking, 10010; a row click starts SourceDetailShow with its id
		// as the sourceid extra.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(SourceDetailShow.class.getName(), detail.getComponent().getClassName());
		assertEquals("10010", detail.getStringExtra("sourceid"));
	}

	/** Paging: a load-more past the last booking adds nothing and leaves pageNow; coming back reloads page 1. */
	@Test
	public void loadMoreAndReloadKeepPaging() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		for (String id : new String[] {"10001", "10002", "10003", "10004"})
			book(id);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		OrderShow tab = bookingsTab(controller.get());
		ListView list = tab.getView().findViewById(R.id.findlistview);
		// Four bookings fit on the first page, after which pageNow is already 2, the next page to
		// ask for.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(2, pageNow(tab));

		// A load-more past the last booking adds no row and must not advance pageNow, even when
		// repeated.
		pullUp(tab);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(2, pageNow(tab));
		pullUp(tab);
		assertEquals(2, pageNow(tab));

		book("10005");
		// Leaving and returning reloads from page 1, so the new booking appears first and pageNow
		// is again 2.
		controller.pause().stop().restart().start().resume();
		View progress = tab.getView().findViewById(R.id.progresslay);
		TestSupport.await(() -> progress.getVisibility() == View.GONE && list.getAdapter().getCount() == 5);
		assertEquals(2, pageNow(tab));
		assertEquals("10005", ((UserOrderList) list.getAdapter().getItem(0)).getSourceId());

		// The activity is destroyed straight after restarting, without resuming; the sleep and
		// idle let any load still pending answer afterwards, and the test passes if nothing
		// throws.
		controller.pause().stop();
		controller.restart().start().destroy();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
