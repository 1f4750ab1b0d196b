/*
 * Checks MainActivity's first-start guide, its three bottom tabs and the double back press,
 * reading drawables and text colours back through Robolectric shadows. Tab checks go through
 * assertTab, which demands exactly one visible fragment of the expected class, the selected image
 * on that tab and green text only on it. The main looper is idled after each tab click so the
 * fragment change has run before it is checked.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.fragment.HomePageShow;
import com.ixsatix.hibitat.fragment.OrderShow;
import com.ixsatix.hibitat.fragment.UserInfoShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: the first-run guide, the three tabs and the back key. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
	/**
	 * Expected text colours of the selected tab and of the others; getCurrentTextColor must equal
	 * these exactly.
	 */
	private static final int GREEN = Color.parseColor("#0d9e59");
	private static final int GREY = Color.parseColor("#9c9c9c");

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** The guide shows on the first start only, and 跳过 hides it. */
	@Test
	public void guideShowsOnlyOnFirstStart() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View navlay = main.findViewById(R.id.navlay);
		assertEquals(View.VISIBLE, navlay.getVisibility());
		main.findViewById(R.id.next).performClick();
		assertEquals(View.GONE, navlay.getVisibility());

		// A second MainActivity in the same test skips the guide, so the first start is remembered
		// beyond the activity instance.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.navlay).getVisibility());
	}

	/** Each tab shows its own fragment, hides the others and alone gets the selected image and green text. */
	@Test
	public void tabsSwitchFragments() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.next).performClick();
		assertTab(main, HomePageShow.class, R.id.first_img, R.drawable.homepage_selected, R.id.first_tv);

		main.findViewById(R.id.Reservation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTab(main, OrderShow.class, R.id.reserve_img, R.drawable.order_selected, R.id.reserve_tv);
		// The tab left behind must get its default image back.
		assertEquals(R.drawable.homepage_default, drawable(main, R.id.first_img));

		main.findViewById(R.id.myinfo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTab(main, UserInfoShow.class, R.id.info_img, R.drawable.info_selected, R.id.info_tv);
		assertEquals(R.drawable.order_default, drawable(main, R.id.reserve_img));

		main.findViewById(R.id.first_page).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTab(main, HomePageShow.class, R.id.first_img, R.drawable.homepage_selected, R.id.first_tv);
		assertEquals(R.drawable.info_default, drawable(main, R.id.info_img));

		// The extra tab set to "2" opens the activity straight on the user-info tab.
		Intent info = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "2");
		MainActivity opened = Robolectric.buildActivity(MainActivity.class, info).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTab(opened, UserInfoShow.class, R.id.info_img, R.drawable.info_selected, R.id.info_tv);
	}

	/** The first back press only warns 再按一次退出本应用, a second one right after closes the app. */
	@Test
	public void backTwiceExits() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.next).performClick();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出本应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second press, sent right after the first, must finish the activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	private static void assertTab(MainActivity main, Class<?> shown, int img, int selected, int text) {
		int visible = 0;
		// Visible fragments are counted rather than looked up, so a tab that failed to hide its
		// fragment makes the count exceed one.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				visible++;
				assertEquals(shown, f.getClass());
			}
		}
		assertEquals(1, visible);
		assertEquals(selected, drawable(main, img));
		// All three tab texts are checked, not just the selected one, so a leftover green on an
		// old tab fails.
		for (int tv : new int[] {R.id.first_tv, R.id.reserve_tv, R.id.info_tv}) {
			assertEquals(tv == text ? GREEN : GREY, ((TextView) main.findViewById(tv)).getCurrentTextColor());
		}
	}

	/**
	 * Gives the resource id the ImageButton's drawable was created from, as its Robolectric shadow
	 * records it, so it can be compared with R.drawable ids.
	 */
	private static int drawable(MainActivity main, int id) {
		return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
