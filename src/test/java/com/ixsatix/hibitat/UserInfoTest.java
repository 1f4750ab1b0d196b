/*
 * Checks the me tab of MainActivity and the CollectionShow list against the replacement server.
 * Each test logs in a fresh user through TestSupport, adds collections with collect, which asserts
 * each one succeeds, and then opens screens. meTab switches MainActivity to the tab and returns
 * the tab's root view. rows strips any header/footer wrapper so counts cover data rows only.
 * pullUp scrolls to the last row and drags upwards to ask for the next page.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.CollectionSource;
import com.ixsatix.hibitat.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	private SysApplication app;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		app = (SysApplication) RuntimeEnvironment.getApplication();
	}

	/** The me tab shows the logged-in phone, the current city and the collection count; MainActivity saves the user. */
	@Test
	public void meTabShowsPhoneCityAndCount() throws Exception {
		String phone = TestSupport.login(app, "pass123");
		// Two collections are made before MainActivity starts, so the count it loads reads two.
		collect("10003", "10007");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View me = meTab(main);
		TextView count = me.findViewById(R.id.v_count);
		TestSupport.await(() -> "2套".equals(count.getText().toString()));
		TextView shownPhone = me.findViewById(R.id.phone);
		TestSupport.await(() -> phone.equals(shownPhone.getText().toString()));
		assertEquals(View.VISIBLE, shownPhone.getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.login).getVisibility());
		TextView city = me.findViewById(R.id.v_city);
		assertEquals("深圳市", city.getText().toString());
		assertEquals(View.VISIBLE, city.getVisibility());
		// The phone in the stored user matches the logged-in phone, showing MainActivity saved the
		// user it fetched.
		assertEquals(phone, app.getUserInfo().getUserPhone());
	}

	/** Without a session the me tab offers login (which opens Login); a session the server no longer knows is cleared. */
	@Test
	public void meTabWithoutSession() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View me = meTab(main);
		assertEquals(View.VISIBLE, me.findViewById(R.id.login).getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.phone).getVisibility());
		assertEquals(View.INVISIBLE, me.findViewById(R.id.v_count).getVisibility());
		me.findViewById(R.id.login).performClick();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Stores a session the server never issued. The next MainActivity is expected to clear
		// both it and the stored user once the server rejects it.
		FileUtils.saveObject(app, "session", "stale0000");
		Robolectric.setupActivity(MainActivity.class);
		TestSupport.await(() -> app.getSession() == null);
		assertNull(app.getUserInfo());
	}

	/** The collections list opened from the me tab shows the newest collections first, pull-up loads the rest, an empty page adds nothing, a row opens its listing. */
	@Test
	public void collectionsListAndLoadMore() throws Exception {
		TestSupport.login(app, "pass123");
		// Eleven collections make the first page show ten rows, leaving exactly one for the
		// pull-up.
		collect("10001", "10002", "10003", "10004", "10005", "10006", "10007", "10008", "10009", "10010", "10011");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		meTab(main).findViewById(R.id.collection_lay).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectionShow.class.getName(), open.getComponent().getClassName());

		CollectionShow screen = Robolectric.buildActivity(CollectionShow.class, open).setup().get();
		ListView list = screen.findViewById(R.id.findlistview);
		TestSupport.await(() -> rows(list).getCount() == 10);
		// Row 0 is the last collected listing, since the list puts the newest collections first.
		assertEquals("东门花园 两房 老城区", ((CollectionSource) rows(list).getItem(0)).getSourceTitle());

		pullUp(screen, list);
		TestSupport.await(() -> rows(list).getCount() == 11);
		// Row 10 is the first listing collected, which arrives with the second page.
		assertEquals("海岸城花园 精装两房 近地铁", ((CollectionSource) rows(list).getItem(10)).getSourceTitle());
		// The third pull-up gets an empty page. The test waits for the progress view to hide, then
		// sleeps and idles so any late append would show, and requires that the count stayed at
		// 11.
		pullUp(screen, list);
		View progress = screen.findViewById(R.id.progresslay);
		TestSupport.await(() -> progress.getVisibility() == View.GONE);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, rows(list).getCount());

		// Row 0 is the newest collection, so the detail intent must carry id 10011.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(SourceDetailShow.class.getName(), detail.getComponent().getClassName());
		assertEquals("10011", detail.getStringExtra("sourceid"));
	}

	/** The collections screen opened with no session loads once the user has logged in and refreshes. */
	@Test
	public void collectionsLoadAfterLogin() throws Exception {
		// Built with no intent and no session. getCollections(false) is called by hand after login
		// to make the screen load.
		CollectionShow screen = Robolectric.buildActivity(CollectionShow.class).setup().get();
		TestSupport.login(app, "pass123");
		collect("10005");
		screen.getCollections(false);
		ListView list = screen.findViewById(R.id.findlistview);
		TestSupport.await(() -> rows(list).getCount() == 1);
	}

	private static View meTab(MainActivity main) {
		// Clicks next, then myinfo, then idles so that the tab's views are laid out before they
		// are looked up.
		main.findViewById(R.id.next).performClick();
		main.findViewById(R.id.myinfo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The tab's root is reached as the parent of collection_lay.
		return (View) main.findViewById(R.id.collection_lay).getParent();
	}

	private void collect(String... ids) throws Exception {
		for (String id : ids) {
			AtomicReference<String> answer = new AtomicReference<>();
			// Uses the application's current session, so a login has to come before any call to
			// collect.
			SourceLogic.Collection(id, app.getSession(), TestSupport.listener(answer));
			TestSupport.await(() -> answer.get() != null);
			assertEquals("成功", answer.get());
		}
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added.
		// Unwrapping keeps counts and positions on data rows only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static void pullUp(CollectionShow screen, ListView list) {
		// Selects the last row and lets layout run for 100 ms. The assertion makes sure the drag
		// starts with the last row visible.
		list.setSelection(rows(list).getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(rows(list).getCount() - 1, list.getLastVisiblePosition());
		View refresh = screen.findViewById(R.id.list_container);
		long t = SystemClock.uptimeMillis();
		// Drags 300 px up, from y 400 to 100, on list_container. It then idles two seconds for the
		// load to arrive.
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}
}
