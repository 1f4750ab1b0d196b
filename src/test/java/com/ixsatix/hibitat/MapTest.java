package com.ixsatix.hibitat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.hibitat.R;
import com.ixsatix.hibitat.domain.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w460dp-h800dp")
public class MapTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	static String names(MapView map) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < map.getChildCount(); i++) {
			Overlay o = (Overlay) ((Marker) map.getChildAt(i).getTag()).getExtraInfo().get("info");
			sb.append(o.getName()).append(o.getCount()).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void explore() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(22.539);
		loc.setLongitude(114.038);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
		ActivityController<BaiduShow> c = Robolectric.buildActivity(BaiduShow.class);
		c.create();
		MapView map = c.get().findViewById(R.id.bmapView);
		System.out.println("after create w=" + map.getWidth());
		c.start().resume().visible();
		System.out.println("after visible w=" + map.getWidth() + " h=" + map.getHeight());
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			System.out.println(i + ": " + names(map));
		}
		map.getChildAt(0).performClick();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			System.out.println(i + ": " + names(map));
		}
	}
}
