/*
 * Drives MainActivity, CityShow and AreaSelect with Robolectric. It checks that a chosen city
 * changes what the home screen loads and that AreaSelect returns the typed text. choosingACity
 * narrows the first city's list to one area, then follows the for-result intent MainActivity
 * starts into a separately built CityShow. It then resumes the stopped home activity to check its
 * label, area popup and search. Popups are found as the application's latest popup window after a
 * touch-down on their button.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.domain.Area;
import com.ixsatix.hibitat.domain.City;
import com.ixsatix.hibitat.domain.SourceBase;
import com.ixsatix.hibitat.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Choosing the city (CityShow) and typing an area (AreaSelect). */
@RunWith(RobolectricTestRunner.class)
public class CityAreaTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** The city picked from the server's list is saved as currentcity; back home shows it, its areas, and searches in it without the old city's area. */
	@Test
	public void choosingACity() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		main.findViewById(R.id.next).performClick();
		ListView list = main.findViewById(R.id.findlistview);
		TestSupport.await(() -> list.getAdapter().getCount() == 10);
		long t0 = SystemClock.uptimeMillis();
		// The area button opens on a touch-down rather than a click, so a synthetic ACTION_DOWN at
		// (1, 1) is dispatched to it.
		main.findViewById(R.id.area_btn).dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ListView shenzhen = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		TestSupport.await(() -> shenzhen.getAdapter().getCount() == 4);
		// Row 0 is the all-areas row, so position 3 is the last area; its three listings set up
		// the selection the final search must no longer apply.
		shenzhen.performItemClick(null, 3, 3);
		TestSupport.await(() -> list.getAdapter().getCount() == 3);

		main.findViewById(R.id.city).performClick();
		// CityShow is started for a result, so its intent is taken from the shadow and the
		// activity is built from it while home is paused and stopped.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		home.pause().stop();
		CityShow cities = Robolectric.buildActivity(CityShow.class, request.intent).setup().get();
		ListView rows = cities.findViewById(R.id.listview);
		TestSupport.await(() -> rows.getAdapter().getCount() == 2);
		// The two cities' order is not fixed, so the row for 广州市 is chosen by name.
		int guangzhou = ((City) rows.getAdapter().getItem(0)).getCityName().equals("广州市") ? 0 : 1;
		rows.performItemClick(null, guangzhou, guangzhou);
		assertTrue(cities.isFinishing());
		// The choice must be saved as a City object in the currentcity file by the time CityShow
		// finishes.
		assertEquals("440100", ((City) FileUtils.readObject(cities, "currentcity")).getCityId());

		// Restarting and resuming the home activity is what makes it show the new city; the label
		// drops the 市 of the list's name.
		home.restart().resume();
		assertEquals("广州", ((TextView) main.findViewById(R.id.city)).getText().toString());
		long t = SystemClock.uptimeMillis();
		main.findViewById(R.id.area_btn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ListView areas = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		TestSupport.await(() -> areas.getAdapter().getCount() == 2
				&& "天河区".equals(((Area) areas.getAdapter().getItem(1)).getAreaName()));

		main.findViewById(R.id.search_icon).performClick();
		TestSupport.await(() -> {
			List<String> ids = new ArrayList<>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				ids.add(((SourceBase) list.getAdapter().getItem(i)).getSourceId());
			}
			// Exact ids and order: the search now uses the new city and no longer the area picked
			// in the old one.
			return ids.equals(List.of("10015", "10013", "10014"));
		});
	}

	/** Leaving the box returns the typed text as "area" with result code 2 and closes AreaSelect. */
	@Test
	public void areaSelectReturnsTheTypedText() {
		AreaSelect select = Robolectric.setupActivity(AreaSelect.class);
		((EditText) select.findViewById(R.id.search)).setText("科技园");
		View background = select.findViewById(R.id.main_layout);
		long t = SystemClock.uptimeMillis();
		// A touch-down near the bottom of main_layout, away from the text box, is what ends
		// AreaSelect.
		background.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, background.getHeight() - 10, 0));
		assertTrue(select.isFinishing());
		assertEquals(2, shadowOf(select).getResultCode());
		assertEquals("科技园", shadowOf(select).getResultIntent().getStringExtra("area"));
	}
}
