package com.ixsatix.hibitat;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start command, not a test (surefire's default run leaves it out): starts the
 * replacement server on 127.0.0.1, then does what Android would do, here in Robolectric: creates
 * SysApplication and MainActivity, pointed at that server through habitat.api, and shows the first
 * screen, printing its texts and drawing it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.server();
		System.out.println("server: " + System.getProperty("habitat.api"));
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Twenty rounds of 100 ms real sleep plus 100 ms of looper time give background requests
		// about two seconds to answer and be shown.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View root = main.getWindow().getDecorView();
		print(root);
		// Uses the decor view's laid-out size, so the screen must have had a layout pass by now.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("first screen drawn to target/first-screen.png");
	}

	private static void print(View view) {
		// Hidden views and all their children are skipped, so only visible text is printed.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out of the output.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
