/*
 * Robolectric tests of booking a viewing. Each test opens a listing's detail screen and taps
 * through to MakeOrderShow, then types a name, picks time slots on the popup wheels and submits.
 * It checks the toasts, the success dialog, the bookings tab and what the server stored. Helpers
 * compute local midnights, read the saved session file, book directly through OrderLogic.Reserve,
 * and fetch the user's bookings with a raw order.listForUser request. Answers come from background
 * threads posted to the main looper, so the tests wait with TestSupport.await.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.hibitat.R;
import com.example.hibitat.myview.MakeOderDialog;
import com.ixsatix.hibitat.Business.OrderLogic;
import com.ixsatix.hibitat.common.FileConstant;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.fragment.OrderShow;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.utils.WebUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	/**
	 * One hour in milliseconds; slot boundaries are midnight plus whole hours.
	 */
	private static final long HOUR = 3600000L;
	/**
	 * Day-wheel index of today. TODAY + 1 is stored as tomorrow and index 0 is refused as past, so
	 * the rows start 30 days before today.
	 */
	private static final int TODAY = 30;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** Opens the listing's detail and taps 预约看房, as the user does, returning the booking screen. */
	private static MakeOrderShow openBooking(String sourceId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SourceDetailShow.class).putExtra("sourceid", sourceId);
		SourceDetailShow detail = Robolectric.buildActivity(SourceDetailShow.class, intent).setup().get();
		TextView title = detail.findViewById(R.id.title);
		// The title fills in once the listing's details arrive, and only then is the booking
		// button tapped.
		TestSupport.await(() -> title.length() > 0);
		detail.findViewById(R.id.makeOrder).performClick();
		// Robolectric records the started intent instead of launching it. The booking screen is
		// built from that same intent so its extras carry over.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(MakeOrderShow.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MakeOrderShow.class, next).setup().get();
	}

	/** Taps the time field, turns the popup's wheels to the day and slot indexes and confirms. */
	private static void pick(MakeOrderShow order, int field, int day, int slot) {
		order.findViewById(field).performClick();
		// The popup is the latest one the application shadow recorded; the confirm button reads
		// the values set on its wheels.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View root = popup.getContentView();
		((NumberPicker) root.findViewById(R.id.options1)).setValue(day);
		((NumberPicker) root.findViewById(R.id.options2)).setValue(slot);
		root.findViewById(R.id.confirm).performClick();
		// Idling the main looper runs anything the listener posted, so the label is current before
		// the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String label(MakeOrderShow order, int id) {
		return ((TextView) order.findViewById(id)).getText().toString();
	}

	/**
	 * E.g. midnight(2) is 00:00:00.000 two local days ahead; Calendar.add handles month and year
	 * rollover.
	 */
	private static long midnight(int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, daysFromToday);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static String session() {
		// The session is stored as a serialized string under FileConstant.SESSION, so tests can
		// read and overwrite it through FileUtils.
		return (String) FileUtils.readObject(RuntimeEnvironment.getApplication(), FileConstant.SESSION);
	}

	/** The user's bookings as the server keeps them (order.listForUser), newest first. */
	private static JSONObject firstBooking() throws Exception {
		Map<String, String> p = new HashMap<>();
		p.put("method", "order.listForUser");
		p.put("sessionId", session());
		AtomicReference<JSONObject> got = new AtomicReference<>();
		WebUtils.sendRequest(GlbConstant.path, p, new WebUtils.IResponse() {
			@Override
			public void getResult(JSONObject result) {
				got.set(result);
			}

			@Override
			public void NetFail() {
				throw new AssertionError("no answer");
			}
		});
		TestSupport.await(() -> got.get() != null);
		// Element 0 of result.orderList is the newest booking for this session.
		return got.get().getJSONObject("result").getJSONArray("orderList").getJSONObject(0);
	}

	private static void book(String sourceId) throws Exception {
		AtomicReference<String> answer = new AtomicReference<>();
		// Two days ahead, the slots are 08:00–10:00 and 15:00–17:00. In t + 8 * HOUR + "" the sum
		// is computed first, then turned into a string.
		long t = midnight(2);
		OrderLogic.Reserve(sourceId, "王五", "M", t + 8 * HOUR + "", t + 10 * HOUR + "", t + 15 * HOUR + "", t + 17 * HOUR + "",
				session(), TestSupport.listener(answer));
		TestSupport.await(() -> answer.get() != null);
		// The answer doubles as the assertion message, so a refusal shows its reason.
		assertTrue(answer.get(), !answer.get().startsWith("Fail:"));
	}

	/** Name and two slots, submit, the success dialog, 查看预约单 opens the bookings tab listing the booking. */
	@Test
	public void bookingShowsInBookingsTab() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		MakeOrderShow order = openBooking("10006");
		assertEquals("7600", label(order, R.id.price));
		((EditText) order.findViewById(R.id.username)).setText("张三");
		// Slot 0 is a morning slot and slot 1 an afternoon slot, as the 上午 and 下午 label endings
		// confirm. The start is tomorrow and the end the day after.
		pick(order, R.id.startime, TODAY + 1, 0);
		pick(order, R.id.endtime, TODAY + 2, 1);
		assertTrue(label(order, R.id.startime).endsWith("上午"));
		assertTrue(label(order, R.id.endtime).endsWith("下午"));

		order.findViewById(R.id.v_submit).performClick();
		TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MakeOderDialog);
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		done.findViewById(R.id.chakan).performClick();
		Intent next = shadowOf(order).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The tab extra "1" opens the bookings tab, which must be the visible OrderShow fragment.
		assertEquals("1", next.getStringExtra("tab"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Fragment bookings = main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof OrderShow).findFirst().get();
		assertTrue(bookings.isVisible());
		ListView list = bookings.getView().findViewById(R.id.findlistview);
		// The list fills asynchronously; exactly one row means this is the account's only booking.
		TestSupport.await(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("香蜜湖新村", ((TextView) row.findViewById(R.id.villageName)).getText().toString());
		assertEquals("待确认", ((TextView) row.findViewById(R.id.status)).getText().toString());
		// The row's time shows the first slot's start, 08:00 for slot 0.
		assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().endsWith(" 08:00"));
	}

	/** A refused pick (start before now, end before start) toasts and keeps both the label and the slot that is sent. */
	@Test
	public void refusedPicksKeepAcceptedSlots() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		MakeOrderShow order = openBooking("10007");
		((EditText) order.findViewById(R.id.username)).setText("李四");
		pick(order, R.id.startime, TODAY + 1, 0);
		String start = label(order, R.id.startime);
		// Day index 0 is in the past, so this pick is refused and the tomorrow label remains.
		pick(order, R.id.startime, 0, 0);
		assertEquals("选择的时间不能在此刻之前", ShadowToast.getTextOfLatestToast());
		assertEquals(start, label(order, R.id.startime));

		pick(order, R.id.endtime, TODAY + 1, 1);
		String end = label(order, R.id.endtime);
		// This morning falls before the accepted tomorrow start, so the end pick is refused.
		pick(order, R.id.endtime, TODAY, 0);
		assertEquals("结束时间不能在开始时间之前", ShadowToast.getTextOfLatestToast());
		assertEquals(end, label(order, R.id.endtime));

		order.findViewById(R.id.v_submit).performClick();
		TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MakeOderDialog);
		JSONObject stored = firstBooking();
		// The stored booking holds only the accepted picks, all tomorrow. Slot one is the start
		// pick's 08:00–10:00 window and slot two the end pick's 15:00–17:00 window.
		long day = midnight(1);
		assertEquals(day + 8 * HOUR, stored.getLongValue("startTime1Ms"));
		assertEquals(day + 10 * HOUR, stored.getLongValue("endTime1Ms"));
		assertEquals(day + 15 * HOUR, stored.getLongValue("startTime2Ms"));
		assertEquals(day + 17 * HOUR, stored.getLongValue("endTime2Ms"));
	}

	/** Submitting needs a session, a name and both slots; each missing one has its own toast and sends nothing. */
	@Test
	public void submitChecksSessionNameAndTimes() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		MakeOrderShow order = openBooking("10008");
		String session = session();
		// An empty session string counts as logged out; the real session is restored before the
		// next check.
		FileUtils.saveObject(order, FileConstant.SESSION, "");
		order.findViewById(R.id.v_submit).performClick();
		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());

		FileUtils.saveObject(order, FileConstant.SESSION, session);
		order.findViewById(R.id.v_submit).performClick();
		assertEquals("请输入您的名字", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.username)).setText("赵六");
		// Clears earlier toasts so the next assertion sees only this click's toast.
		ShadowToast.reset();
		order.findViewById(R.id.v_submit).performClick();
		assertEquals("您还没有选择时间", ShadowToast.getTextOfLatestToast());
		// Only a start slot is picked, and submitting is still refused: both times are required.
		pick(order, R.id.startime, TODAY + 1, 2);
		// Without this reset, the identical 您还没有选择时间 from the previous click would pass the check
		// even if no new toast appeared.
		ShadowToast.reset();
		order.findViewById(R.id.v_submit).performClick();
		assertEquals("您还没有选择时间", ShadowToast.getTextOfLatestToast());
	}

	/** The server's refusals show their toasts: 100012 for a listing already booked, 100008 past five bookings. */
	@Test
	public void refusedBookingsToast() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication(), "pw123456");
		MakeOrderShow order = openBooking("10009");
		// Booking the same listing directly first makes the screen's own submit of it a refusal.
		book("10009");
		((EditText) order.findViewById(R.id.username)).setText("孙七");
		pick(order, R.id.startime, TODAY + 3, 0);
		pick(order, R.id.endtime, TODAY + 3, 1);
		order.findViewById(R.id.v_submit).performClick();
		// The wait polls the latest toast text, since the refusal arrives from a background
		// request.
		TestSupport.await(() -> "该房源已经被预约".equals(ShadowToast.getTextOfLatestToast()));

		// Four more direct bookings bring this account to five, so the next submit would be the
		// sixth.
		for (String id : new String[] {"10001", "10002", "10003", "10004"})
			book(id);
		order.findViewById(R.id.v_submit).performClick();
		TestSupport.await(() -> "您预约的房源个数已经超过5个".equals(ShadowToast.getTextOfLatestToast()));
	}
}
