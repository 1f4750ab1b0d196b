/*
 * Drives the feedback and settings screens against the replacement server. Results are read from
 * toasts, started intents and the application's stored state. setUp makes sure the shared server
 * runs and keeps the SysApplication, so that TestSupport.login can store a session and the tests
 * can inspect it afterwards. Most button checks go through toastAfterClick, which clicks, idles
 * the looper until a new toast has been shown and returns that toast's text.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.Announce;
import com.ixsatix.hibitat.domain.User;
import com.ixsatix.hibitat.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private SysApplication app;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		app = (SysApplication) RuntimeEnvironment.getApplication();
	}

	/** Feedback sends the typed suggestion for the logged-in user, confirms by toast and unchecks the button. */
	@Test
	public void feedbackIsSent() throws Exception {
		TestSupport.login(app, "pass123");
		FeedbackShow screen = Robolectric.setupActivity(FeedbackShow.class);
		RadioButton submit = screen.findViewById(R.id.v_submit);
		// The submit button's checked state is asserted right after this focus request, so the
		// request has to come first.
		screen.findViewById(R.id.v_feed).requestFocus();
		assertTrue(submit.isChecked());
		((EditText) screen.findViewById(R.id.v_feed)).setText("希望增加地铁找房");
		assertEquals("建议提交成功", toastAfterClick(screen, R.id.v_submit));
		assertFalse(submit.isChecked());
	}

	/** FeedbackShow refuses without a network, without a session, and with empty text. */
	@Test
	public void feedbackRefusals() throws Exception {
		// No login has happened yet in this test. The three refusals are checked in the order the
		// test builds up state: first with no session, then with empty text, then with no network.
		FeedbackShow screen = Robolectric.setupActivity(FeedbackShow.class);
		((EditText) screen.findViewById(R.id.v_feed)).setText("建议");
		assertEquals("暂不支持反馈,请先登陆", toastAfterClick(screen, R.id.v_submit));
		TestSupport.login(app, "pass123");
		((EditText) screen.findViewById(R.id.v_feed)).setText("");
		assertEquals("建议的文字不能为空", toastAfterClick(screen, R.id.v_submit));
		// Removing the active network through Robolectric's ConnectivityManager shadow leaves the
		// session and the text in place, so only the network check can be behind the next toast.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		((EditText) screen.findViewById(R.id.v_feed)).setText("建议");
		assertEquals("反馈之前,请先检查网络", toastAfterClick(screen, R.id.v_submit));
	}

	/** Settings shows the server's version, clears both image caches, opens about and the notices, which list newest first. */
	@Test
	public void settingsVersionCacheAboutNotices() throws Exception {
		SettingShow screen = Robolectric.setupActivity(SettingShow.class);
		TextView version = screen.findViewById(R.id.version);
		// The version text comes from the server after setup, hence the wait instead of a direct
		// read.
		TestSupport.await(() -> "1.0.2".equals(version.getText().toString()));

		ImageLoader loader = ImageLoader.getInstance();
		// A 4x4 bitmap is put in both image-loader caches so that clearing has something to
		// remove. The memory key carries a _4x4 suffix, while the disk key is the bare URL, and
		// each key is checked again after the click.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565);
		loader.getMemoryCache().put("http://x/cached.png_4x4", bitmap);
		assertTrue(loader.getDiskCache().save("http://x/cached.png", bitmap));
		assertEquals("清理完毕", toastAfterClick(screen, R.id.lay5));
		assertNull(loader.getMemoryCache().get("http://x/cached.png_4x4"));
		assertNull(loader.getDiskCache().get("http://x/cached.png"));

		screen.findViewById(R.id.lay2).performClick();
		// getNextStartedActivity hands back started intents in order, so each click's intent is
		// read before the next click.
		assertEquals(AboutShow.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.lay4).performClick();
		Intent notices = shadowOf(screen).getNextStartedActivity();
		assertEquals(NoticeShow.class.getName(), notices.getComponent().getClassName());
		// NoticeShow is built from the captured intent, so it runs with whatever extras settings
		// put on it.
		NoticeShow list = Robolectric.buildActivity(NoticeShow.class, notices).setup().get();
		ListView rows = list.findViewById(R.id.listview);
		TestSupport.await(() -> rows.getAdapter().getCount() > 0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			titles.add(((Announce) rows.getAdapter().getItem(i)).getAnnounceTitle());
		}
		assertEquals(List.of("停水通知", "消防演练", "电梯保养", "垃圾分类"), titles);
	}

	/** Log out needs a session; it ends the session on the server, clears the stored session and user, and closes settings. */
	@Test
	public void logOut() throws Exception {
		SettingShow screen = Robolectric.setupActivity(SettingShow.class);
		assertEquals("您还没有登录哦", toastAfterClick(screen, R.id.v_submit));
		assertFalse(screen.isFinishing());

		// A user saved under "userinfo" gives logout something to clear, which the getUserInfo
		// check below depends on.
		User user = new User();
		user.setUserPhone(TestSupport.login(app, "pass123"));
		FileUtils.saveObject(app, "userinfo", user);
		// The session is kept before logout so it can be sent to the server afterwards, to show
		// that the server no longer accepts it.
		String session = app.getSession();
		assertEquals("登出系统成功", toastAfterClick(screen, R.id.v_submit));
		assertTrue(screen.isFinishing());
		assertNull(app.getSession());
		assertNull(app.getUserInfo());
		AtomicReference<String> answer = new AtomicReference<>();
		// UpdUser is used only as a call that needs a valid session. TestSupport.listener records
		// a failure as "Fail:" plus the reason, which is what the assertion expects.
		UserLogic.UpdUser("x", "y", "z", session, TestSupport.listener(answer));
		TestSupport.await(() -> answer.get() != null);
		assertEquals("Fail:失败", answer.get());
	}

	/**
	 * Counting toasts instead of comparing text still detects a click whose toast repeats the
	 * previous message.
	 */
	private static String toastAfterClick(Activity screen, int id) throws Exception {
		int before = ShadowToast.shownToastCount();
		screen.findViewById(id).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}
}
