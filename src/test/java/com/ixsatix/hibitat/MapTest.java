/*
 * Checks BaiduShow's map against the seeded sources. A fixed 460dp by 800dp mdpi screen keeps the
 * map's visible bounds the same on each run. The test sets the device's last known GPS location,
 * opens the map from MainActivity, then walks from area markers to village markers to a village's
 * source popup. Markers are the MapView's children, each tagged with a Marker whose extra info
 * holds the Overlay under "info"; names and marker read them that way. pullUp is shared with
 * HomeListTest.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.hibitat.R;
import com.ixsatix.hibitat.domain.Overlay;
import com.ixsatix.hibitat.domain.SourceBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The map: a 460 px wide map at zoom 12 around 福田区's centre holds 福田区 and 罗湖区 but not 南山区. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w460dp-h800dp-mdpi")
public class MapTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** Area markers for the bounds, an area tap shows its villages, a village tap lists its sources, a pull-up adds no repeats. */
	@Test
	public void markersAreasVillagesAndSources() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The location permission and a last known GPS fix let the map centre near 福田区 instead of
		// its default centre.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.539);
		here.setLongitude(114.038);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.mapimg).performClick();
		BaiduShow show = Robolectric.buildActivity(BaiduShow.class, shadowOf(main).getNextStartedActivity()).setup().get();
		MapView map = show.findViewById(R.id.bmapView);

		TestSupport.await(() -> map.getChildCount() > 0);
		// Sorted name-and-count pairs, so marker order does not matter.
		assertEquals("[福田区 4, 罗湖区 3]", names(map).toString());

		marker(map, "福田区").performClick();
		// Tapping an area marker replaces the area markers with that area's village markers.
		TestSupport.await(() -> names(map).toString().equals("[景田小区 2, 香蜜湖新村 2]"));

		marker(map, "香蜜湖新村").performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		assertEquals("香蜜湖新村", ((TextView) content.findViewById(R.id.villageName)).getText().toString());
		assertEquals("2", ((TextView) content.findViewById(R.id.count)).getText().toString());
		ListView list = content.findViewById(R.id.findlistview);
		TestSupport.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("[10006, 10007]", ids(list).toString());

		// Both sources already show, so a load-more must add no repeat of them.
		pullUp(content.findViewById(R.id.list_container));
		assertEquals(1, list.getFooterViewsCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		TestSupport.await(() -> content.findViewById(R.id.progresslay).getVisibility() == View.GONE);
		assertEquals("[10006, 10007]", ids(list).toString());
	}

	/** An empty overlay answer (the map's default centre has no sources) that comes after the screen closed is dropped. */
	@Test
	public void overlayAnswerAfterCloseIsDropped() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		// The screen is destroyed at once, before its overlay request answers.
		Robolectric.buildActivity(BaiduShow.class).setup().destroy();
		// The sleep gives the request time to answer; idling the looper then runs whatever it
		// posted, and the test passes if nothing throws.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads each marker view's tag as a Marker and its "info" extra as an Overlay, giving "name
	 * count" strings sorted in natural order.
	 */
	static List<String> names(MapView map) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < map.getChildCount(); i++) {
			Overlay o = (Overlay) ((Marker) map.getChildAt(i).getTag()).getExtraInfo().get("info");
			names.add(o.getName() + " " + o.getCount());
		}
		names.sort(null);
		return names;
	}

	private static View marker(MapView map, String name) {
		for (int i = 0; i < map.getChildCount(); i++) {
			if (((Overlay) ((Marker) map.getChildAt(i).getTag()).getExtraInfo().get("info")).getName().equals(name)) {
				return map.getChildAt(i);
			}
		}
		// The message lists the markers present, to show what the map held instead.
		throw new AssertionError("no marker " + name + " in " + names(map));
	}

	static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only SourceBase items count, so rows of any other type the adapter returns are
			// skipped.
			if (item instanceof SourceBase) {
				ids.add(((SourceBase) item).getSourceId());
			}
		}
		return ids;
	}

	/** The user's pull-up on a RefreshLayout whose list shows its last row. */
	static void pullUp(View refreshLayout) {
		long t = SystemClock.uptimeMillis();
		// A touch-down at y 400, a move 10 ms later to y 100 and a release: a 300 px upward drag
		// at the same x.
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
