package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hibitat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	@Test
	public void guideShowsOnceAndHomeLoads() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View navlay = main.findViewById(R.id.navlay);
		assertEquals(View.VISIBLE, navlay.getVisibility());
		main.findViewById(R.id.next).performClick();
		assertEquals(View.GONE, navlay.getVisibility());
		ListView list = main.findViewById(R.id.findlistview);
		TestSupport.await(() -> list.getAdapter().getCount() > 0);
		assertEquals("深圳", ((TextView) main.findViewById(R.id.city)).getText().toString());
		assertEquals(10, list.getAdapter().getCount());
	}
}
