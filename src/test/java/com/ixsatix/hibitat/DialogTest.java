package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.example.hibitat.R;
import com.example.hibitat.myview.DoubleDialog;
import com.example.hibitat.myview.SingleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** DoubleDialog labels its tags and buttons and reports ok as true, cancel as false, closing either way. */
	@Test
	public void doubleDialogShowsTextsAndReportsButtons() {
		List<Boolean> pressed = new ArrayList<>();
		// The texts fill tag1, tag2, the cancel button and the ok button, in that order.
		DoubleDialog ok = show(new DoubleDialog(activity, new String[] {"t1", "t2", "不了", "好的"}), pressed);
		assertEquals("t1", text(ok, R.id.tag1));
		assertEquals("t2", text(ok, R.id.tag2));
		assertEquals("不了", text(ok, R.id.btn_cancel));
		assertEquals("好的", text(ok, R.id.btn_ok));
		ok.findViewById(R.id.btn_ok).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ok.isShowing());

		DoubleDialog cancel = show(new DoubleDialog(activity, new String[] {"t1", "t2", "不了", "好的"}), pressed);
		cancel.findViewById(R.id.btn_cancel).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(cancel.isShowing());
		// One list collected both reports: ok first as true, then cancel as false.
		assertEquals(List.of(true, false), pressed);

		// With only two texts given, the two tags still take them.
		DoubleDialog two = show(new DoubleDialog(activity, new String[] {"只有", "两句"}), pressed);
		assertEquals("只有", text(two, R.id.tag1));
		assertEquals("两句", text(two, R.id.tag2));
		// A null array must still show the dialog; show() asserts that it is showing.
		show(new DoubleDialog(activity, null), pressed);
	}

	/** SingleDialog given its three texts shows all of them and reports its button, then closes. */
	@Test
	public void singleDialogLabelsItsButtonAndReportsIt() {
		SingleDialog dialog = new SingleDialog(activity, new String[] {"预约成功", "请等待确认", "知道了"});
		int[] clicks = {0};
		dialog.addOnClickListener(() -> clicks[0]++);
		dialog.show();
		ShadowLooper.idleMainLooper();
		assertEquals("预约成功", text(dialog, R.id.tag1));
		assertEquals("请等待确认", text(dialog, R.id.tag2));
		assertEquals("知道了", text(dialog, R.id.btn));
		dialog.findViewById(R.id.btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, clicks[0]);
		assertFalse(dialog.isShowing());

		// A null array still shows a dialog. Nothing is clicked, so it stays open.
		SingleDialog none = new SingleDialog(activity, null);
		none.show();
		ShadowLooper.idleMainLooper();
		assertTrue(none.isShowing());
	}

	/**
	 * Adds the listener, shows the dialog and drains the main looper, so the dialog is showing
	 * before its views are read.
	 */
	private static DoubleDialog show(DoubleDialog dialog, List<Boolean> pressed) {
		dialog.addInteface(pressed::add);
		dialog.show();
		ShadowLooper.idleMainLooper();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
