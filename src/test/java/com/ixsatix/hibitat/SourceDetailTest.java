/*
 * Opens listing detail screens by source id against the replacement server and checks what they
 * show and what their buttons do. The helper open builds SourceDetailShow with a sourceid extra
 * and returns once the location and recommendations have loaded. The helpers views and collected
 * call SourceLogic directly and wait for the callback, which gives server-side values to compare
 * against the screen. Tests that act as a user log in through TestSupport first. drag and the
 * inline touch events feed MotionEvents to the ViewPagers.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.example.hibitat.R;
import com.example.hibitat.myview.MyToggle;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.adapter.ImagePagerAdapter;
import com.ixsatix.hibitat.common.FileConstant;
import com.ixsatix.hibitat.domain.CollectionSource;
import com.ixsatix.hibitat.domain.SourceDetail;
import com.ixsatix.hibitat.minterface.DomainExtraInterface;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SourceDetailTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/**
	 * Returns only when both the location text and the recommendation list are filled, so callers
	 * can read either without waiting again. An id the server does not know never fills them, so
	 * open cannot be used for one.
	 */
	private static SourceDetailShow open(String sourceId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SourceDetailShow.class).putExtra("sourceid", sourceId);
		SourceDetailShow detail = Robolectric.buildActivity(SourceDetailShow.class, intent).setup().get();
		TextView location = detail.findViewById(R.id.location);
		TestSupport.await(() -> location.length() > 0 && ((ListView) detail.findViewById(R.id.recommentList)).getCount() > 0);
		return detail;
	}

	/**
	 * Goes through the decor view so that one lookup serves both whole activities and the row
	 * views built by getView.
	 */
	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the listing's view count straight from the server through SourceLogic.getDetail. A
	 * failure answer throws from the callback instead of setting the reference.
	 */
	private static int views(String sourceId) throws Exception {
		AtomicReference<SourceDetail> got = new AtomicReference<>();
		SourceLogic.getDetail(sourceId, new DomainExtraInterface<SourceDetail>() {
			@Override
			public void Success(SourceDetail t, String[] images) {
				got.set(t);
			}

			@Override
			public void Fail(String reason) {
				throw new AssertionError(reason);
			}
		});
		TestSupport.await(() -> got.get() != null);
		return got.get().getSourceView();
	}

	/**
	 * Asks SourceLogic.CollectionList for the session's collections and returns only their source
	 * ids, so the tests can check membership on the server and not just on screen.
	 */
	private static List<String> collected(String session) throws Exception {
		AtomicReference<List<String>> ids = new AtomicReference<>();
		SourceLogic.CollectionList("50", "1", session, new DomainsInterface<CollectionSource>() {
			@Override
			public void Success(List<CollectionSource> list) {
				List<String> out = new ArrayList<>();
				list.forEach(s -> out.add(s.getSourceId()));
				ids.set(out);
			}

			@Override
			public void Fail(String reason) {
				throw new AssertionError(reason);
			}
		});
		TestSupport.await(() -> ids.get() != null);
		return ids.get();
	}

	/** The detail shows the listing's fields, facilities, images, recommendations and address, and counts the view. */
	@Test
	public void detailShowsListing() throws Exception {
		// The count is taken before the screen opens, because opening the screen is what adds a
		// view.
		int before = views("10001");
		SourceDetailShow d = open("10001");
		assertEquals("海岸城花园 精装两房 近地铁", text(d, R.id.title));
		assertEquals("6800", text(d, R.id.price));
		assertEquals("发布时间: 2025-03-01", text(d, R.id.time));
		assertEquals("2室1厅1卫", text(d, R.id.typeroom));
		assertEquals("押一付三", text(d, R.id.sourcePaytype));
		assertEquals("78平方米", text(d, R.id.v_area));
		assertEquals("第12层", text(d, R.id.v_floor));
		assertEquals("南", text(d, R.id.v_Orientation));
		assertEquals("精装修", text(d, R.id.v_Decoration));
		assertEquals("海岸城花园", text(d, R.id.v_villageName));
		assertEquals("海岸城花园", text(d, R.id.villageName1));
		assertEquals("两房朝南，家电齐全，步行五分钟到地铁站。", text(d, R.id.v_sourceDesc));
		assertEquals("深圳市 (22.5252, 113.9403)", text(d, R.id.location));
		int shown = Integer.parseInt(text(d, R.id.viewcount));
		// The screen may show the count fetched before or after its own view was recorded, so
		// either value passes.
		assertTrue(shown == before || shown == before + 1);
		// The server-side increment may land later, so the count is polled up to 50 times at 20 ms
		// (about one second) before the exact check.
		for (int i = 0; i < 50 && views("10001") == before; i++)
			Thread.sleep(20);
		assertEquals(before + 1, views("10001"));

		// Builds one '1' or '0' per MyToggle child, row by row from config1 to config4 and child
		// by child within each row.
		StringBuilder checked = new StringBuilder();
		for (int row : new int[] {R.id.config1, R.id.config2, R.id.config3, R.id.config4}) {
			ViewGroup config = d.findViewById(row);
			for (int i = 0; i < config.getChildCount(); i++)
				checked.append(((MyToggle) config.getChildAt(i)).isChecked() ? '1' : '0');
		}
		// The literal is reversed before comparing, so the expected string is "101110110111". Its
		// twelve characters mean the four rows must hold twelve toggles between them.
		assertEquals(new StringBuilder("111011011101").reverse().toString(), checked.toString());

		ListView recomment = d.findViewById(R.id.recommentList);
		assertEquals(5, recomment.getCount());
		// getView with a null convertView inflates a fresh row, whose title is read through the
		// same text helper.
		assertEquals("海岸城花园 一房一厅 拎包入住", text(recomment.getAdapter().getView(0, null, recomment), R.id.title));
		// The indicator's first child shows the current page out of the listing's images,
		// one-based.
		assertEquals("1/2", ((TextView) ((ViewGroup) d.findViewById(R.id.indicator)).getChildAt(0)).getText().toString());
	}

	/** Collecting stores the listing for the user and changes the picture; a second tap removes it. */
	@Test
	public void collectAndUncollect() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		// The session is read from the same store login saved it to, so the direct server calls
		// below act as the same user as the screen.
		String session = (String) FileUtils.readObject(RuntimeEnvironment.getApplication(), FileConstant.SESSION);
		SourceDetailShow d = open("10004");
		ImageView collections = d.findViewById(R.id.collections);

		collections.performClick();
		TestSupport.await(() -> "收藏房源成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.xiangqing_shoucang_selected, shadowOf(collections.getBackground()).getCreatedFromResId());
		// Checks the collection on the server, not just the changed picture.
		assertTrue(collected(session).contains("10004"));
		// Between the two collection checks, the share button is clicked and a share is recorded
		// directly. The unchanged result shows that sharing leaves the collection as it was.
		d.findViewById(R.id.share_btn).performClick();
		AtomicReference<String> shared = new AtomicReference<>();
		SourceLogic.ShareRecord("10004", session, TestSupport.listener(shared));
		TestSupport.await(() -> shared.get() != null);
		assertTrue(collected(session).contains("10004"));

		collections.performClick();
		TestSupport.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.xiangqing_shoucang_unselected, shadowOf(collections.getBackground()).getCreatedFromResId());
		assertFalse(collected(session).contains("10004"));
	}

	/** The phone button records the call on the server and opens the dialer on the contact phone. */
	@Test
	public void phoneRecordsCallAndDials() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		SourceDetailShow d = open("10005");
		// The log is cleared so that only messages produced by this click are matched.
		ShadowLog.clear();
		d.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0755-86002002", dial.getDataString());
		// Waits for any "qin" message with the statistics prefix, then requires the success
		// message itself. A failure message therefore fails the assertion instead of running into
		// the timeout.
		TestSupport.await(() -> ShadowLog.getLogsForTag("qin").stream().anyMatch(l -> l.msg.startsWith("统计")));
		assertTrue(ShadowLog.getLogsForTag("qin").stream().anyMatch(l -> l.msg.equals("统计成功")));
	}

	/** Without a session, collect, phone and booking only ask to log in; an unknown listing refuses them. */
	@Test
	public void actionsNeedSessionAndLoadedListing() throws Exception {
		SourceDetailShow d = open("10002");
		ImageView collections = d.findViewById(R.id.collections);
		collections.performClick();
		assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
		// The tag stays "uncollection", showing that the refused click did not toggle the
		// collected state.
		assertEquals("uncollection", collections.getTag());
		d.findViewById(R.id.phone).performClick();
		assertEquals("您还没有登陆,请先登陆", ShadowToast.getTextOfLatestToast());
		// Reset so that the next read comes from makeOrder and not from the phone click's toast,
		// which has the same text.
		ShadowToast.reset();
		d.findViewById(R.id.makeOrder).performClick();
		assertEquals("您还没有登陆,请先登陆", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(d).getNextStartedActivity());

		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SourceDetailShow.class).putExtra("sourceid", "99999");
		SourceDetailShow unknown = Robolectric.buildActivity(SourceDetailShow.class, intent).setup().get();
		// The latest dialog right after setup is the loading dialog. Its closing marks the end of
		// the failed load, since open's wait would never finish for this id.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.await(() -> !loading.isShowing());
		unknown.findViewById(R.id.phone).performClick();
		assertEquals("获取房源信息失败", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		unknown.findViewById(R.id.makeOrder).performClick();
		assertEquals("获取房源信息失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(unknown).getNextStartedActivity());
		unknown.findViewById(R.id.share_btn).performClick();
		assertEquals("sorry,暂不支持分享", ShadowToast.getTextOfLatestToast());
	}

	/** A user's drag on the pager from fromX to toX, as Android delivers it. */
	private static void drag(View pager, float fromX, float toX) {
		// Sends a down at fromX, then five moves at equal steps 20 ms apart, then an up at toX
		// after 120 ms. For 300 to 50, the moves land at 250, 200, 150, 100 and 50.
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		for (int i = 1; i <= 5; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	/** Tapping the images opens the viewer on the listing's images at the page shown, and it counts its pages;
	 * a swipe past the last image shows the first, and back past the first shows the last. */
	@Test
	public void imageViewerCountsPages() throws Exception {
		SourceDetailShow d = open("10003");
		ViewPager pager = d.findViewById(R.id.viewPager);
		// Index 1 is the second page. Its position is what the viewer intent must carry.
		pager.setCurrentItem(1);
		long now = SystemClock.uptimeMillis();
		// A down and an up 10 px right and 5 px down within 50 ms make a tap, not a drag, so the
		// pager's click opens the viewer.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 60, 55, 0));
		Intent intent = shadowOf(d).getNextStartedActivity();
		assertEquals(ImageScanner.class.getName(), intent.getComponent().getClassName());
		// The paths arrive comma-separated, and currentItem arrives as the string "1", not an int.
		assertEquals("house3.png,house1.png,house2.png", intent.getStringExtra("paths"));
		assertEquals("1", intent.getStringExtra("currentItem"));

		// Jumps to the last index without animation, so the following drags start from index 2 at
		// rest.
		pager.setCurrentItem(2, false);
		// A leftward drag from the last page lands on index 0. The rightward drag after it returns
		// to index 2.
		drag(pager, 300, 50);
		assertEquals(0, pager.getCurrentItem());
		drag(pager, 50, 300);
		assertEquals(2, pager.getCurrentItem());
		// The drags must not start the viewer, unlike the tap above.
		assertNull(shadowOf(d).getNextStartedActivity());

		ImageScanner scanner = Robolectric.buildActivity(ImageScanner.class, intent).setup().get();
		// Idling lets the scanner's pager settle and write its counter before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 of three images is shown one-based as "2/3".
		assertEquals("2/3", text(scanner, R.id.tv));
		((ViewPager) scanner.findViewById(R.id.viewPager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3/3", text(scanner, R.id.tv));

		((ImagePagerAdapter) pager.getAdapter()).upDate(List.of("house1.png"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getChildCount());
	}

	/** RecommentSourceShow lists up to ten other listings of the city, nearest to the given point first. */
	@Test
	public void recommendationsNearestFirst() throws Exception {
		// The coordinates are passed as strings, as the screen reads them from the intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommentSourceShow.class)
				.putExtra("sourceid", "10001").putExtra("latitude", "22.5477").putExtra("longitude", "114.1096");
		Activity show = Robolectric.buildActivity(RecommentSourceShow.class, intent).setup().get();
		ListView list = show.findViewById(R.id.recomment_listview);
		TestSupport.await(() -> list.getCount() > 0);
		// Exactly ten rows come back, the cap on how many the screen lists.
		assertEquals(10, list.getCount());
		assertEquals("东门花园 两房 老城区", text(list.getAdapter().getView(0, null, list), R.id.title));
		for (int i = 0; i < list.getCount(); i++)
			assertFalse(text(list.getAdapter().getView(i, null, list), R.id.title).startsWith("海岸城花园 精装两房"));

		// A second screen is created and destroyed at once. The sleep and idle then let any answer
		// that arrives after destroy be delivered within this test.
		Robolectric.buildActivity(RecommentSourceShow.class, intent).create().destroy();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
