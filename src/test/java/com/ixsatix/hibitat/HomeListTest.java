/*
 * Checks the home list of 深圳 against the seeded listings: keyword search, the area popup, sorting
 * with paging and the filter popup. setUp opens MainActivity, clears the guide and waits for the
 * first page of ten, so each test starts from that list. Popups open on a touch-down and are read
 * as the application's latest popup window. pullUp simulates the load-more gesture, then advances
 * the main looper's clock so the delayed load can run. Results are compared through ids and
 * prices, which read the adapter's SourceBase items in order.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.hibitat.R;
import com.ixsatix.hibitat.domain.Area;
import com.ixsatix.hibitat.domain.SourceBase;
import com.ixsatix.hibitat.fragment.HomePageShow;
import com.ixsatix.hibitat.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home list of 深圳 (12 listings in the seed, 10 a page) and what changes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.next).performClick();
		list = main.findViewById(R.id.findlistview);
		// Later waits poll for a changed list because the old rows stay until the new answer
		// arrives.
		TestSupport.await(() -> list.getAdapter().getCount() == 10);
	}

	/** A keyword narrows the list; a search that finds nothing shows the nosearchcontent picture. */
	@Test
	public void keywordSearch() throws Exception {
		EditText search = main.findViewById(R.id.search);
		search.setText("香蜜湖");
		main.findViewById(R.id.search_icon).performClick();
		TestSupport.await(() -> ids().equals(List.of("10006", "10007")));

		search.setText("没有这个小区");
		main.findViewById(R.id.search_icon).performClick();
		// A search with no hits must empty the list, hide it and show empty_view with the
		// nosearchcontent picture.
		TestSupport.await(() -> list.getAdapter().getCount() == 0);
		ImageView empty = main.findViewById(R.id.empty_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(R.drawable.nosearchcontent, shadowOf(empty.getDrawable()).getCreatedFromResId());

		// Searching with the currentcity file deleted must not break the screen; the saved City
		// object is written back unchanged so the repeated 香蜜湖 search finds the same two listings.
		Object city = FileUtils.readObject(main, "currentcity");
		main.deleteFile("currentcity");
		main.findViewById(R.id.search_icon).performClick();
		FileUtils.saveObject(main, "currentcity", city);
		search.setText("香蜜湖");
		main.findViewById(R.id.search_icon).performClick();
		TestSupport.await(() -> ids().equals(List.of("10006", "10007")));
	}

	/** The area popup lists the city's areas after an "all" row; picking one narrows the list and names the button. */
	@Test
	public void areaPopup() throws Exception {
		PopupWindow popup = open(R.id.area_btn);
		ListView areas = popup.getContentView().findViewById(R.id.listview);
		TestSupport.await(() -> areas.getAdapter().getCount() == 4);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < areas.getAdapter().getCount(); i++) {
			names.add(((Area) areas.getAdapter().getItem(i)).getAreaName());
		}
		// Arrays.asList is used because the all-areas row's name is null, which List.of would
		// reject.
		assertEquals(Arrays.asList(null, "南山区", "福田区", "罗湖区"), names);
		// Position 3 is 罗湖区, whose three listings replace the list.
		areas.performItemClick(null, 3, 3);
		TestSupport.await(() -> ids().equals(List.of("10012", "10010", "10011")));
		assertEquals("罗湖区", ((TextView) main.findViewById(R.id.area_btn)).getText().toString());
		assertFalse(popup.isShowing());
	}

	/** Paging rules: 价格升序 sorts, pull-up appends page 2, an empty page is asked again, a new sort starts at page 1. */
	@Test
	public void sortAndPaging() throws Exception {
		PopupWindow popup = open(R.id.sort_btn);
		((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
		TestSupport.await(() -> prices().get(0) == 2800);
		assertEquals(List.of(2800, 3200, 4300, 4500, 5200, 6100, 6800, 7600, 8900, 9800), prices());
		assertEquals("价格升序", ((TextView) main.findViewById(R.id.sort_btn)).getText().toString());

		// Page 2 adds the last two of the twelve listings behind the first ten.
		pullUp();
		TestSupport.await(() -> list.getAdapter().getCount() == 12);
		assertEquals(List.of(2800, 3200, 4300, 4500, 5200, 6100, 6800, 7600, 8900, 9800, 12500, 15800), prices());

		// A third page is empty: the list stays at twelve, and pageNow, private and so read by
		// reflection, stays 3, so the next pull-up asks for that page again.
		pullUp();
		TestSupport.await(() -> main.findViewById(R.id.progresslay).getVisibility() == View.GONE);
		assertEquals(12, prices().size());
		Field pageNow = HomePageShow.class.getDeclaredField("pageNow");
		pageNow.setAccessible(true);
		assertEquals(3, pageNow.getInt(main.getSupportFragmentManager().getFragments().get(0)));

		((ListView) open(R.id.sort_btn).getContentView().findViewById(R.id.listview)).performItemClick(null, 2, 2);
		TestSupport.await(() -> prices().get(0) == 15800);
		assertEquals(10, prices().size());
	}

	/** The filter's price range and room toggles narrow the list, it reopens with them set, and 重置 restores the list. */
	@Test
	public void filterAndReset() throws Exception {
		PopupWindow popup = open(R.id.filter_btn);
		View filter = popup.getContentView();
		((TextView) filter.findViewById(R.id.minText)).setText("4000");
		((TextView) filter.findViewById(R.id.maxText)).setText("7000");
		filter.findViewById(R.id.Two).performClick();
		filter.findViewById(R.id.confirm).performClick();
		assertFalse(popup.isShowing());
		// Only 10001 and 10011 pass both the 4000 to 7000 range and the Two toggle.
		TestSupport.await(() -> ids().equals(List.of("10001", "10011")));

		// Reopening shows the same content view, so filter still points at its fields, which keep
		// the previous choices.
		open(R.id.filter_btn);
		assertEquals("4000", ((TextView) filter.findViewById(R.id.minText)).getText().toString());
		assertEquals("7000", ((TextView) filter.findViewById(R.id.maxText)).getText().toString());
		assertTrue(((ToggleButton) filter.findViewById(R.id.Two)).isChecked());
		assertFalse(((ToggleButton) filter.findViewById(R.id.One)).isChecked());
		// cancel is the 重置 button; it must restore the full first page and close the popup.
		filter.findViewById(R.id.cancel).performClick();
		TestSupport.await(() -> list.getAdapter().getCount() == 10);
		assertFalse(popup.isShowing());
	}

	private PopupWindow open(int button) {
		long t = SystemClock.uptimeMillis();
		main.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private void pullUp() {
		// The list must show its last row, and the looper must settle, before the refresh layout
		// treats an upward drag as load-more.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		MapTest.pullUp(main.findViewById(R.id.list_container));
		assertEquals(1, list.getFooterViewsCount());
		// The footer shows while loading; 2100 ms of looper time lets the delayed load step run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	private List<String> ids() {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((SourceBase) list.getAdapter().getItem(i)).getSourceId());
		}
		return ids;
	}

	private List<Integer> prices() {
		List<Integer> prices = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			prices.add(((SourceBase) list.getAdapter().getItem(i)).getSourcePrice());
		}
		return prices;
	}
}
