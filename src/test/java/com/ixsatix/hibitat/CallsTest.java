/*
 * Checks the app's business-logic calls against the server prepared before each test: adverts,
 * profile and password changes, file upload and image display. Every logic call answers through a
 * listener. The call helper hands one over, polls with TestSupport.await until an answer is stored
 * and returns that string; a failure reads as text starting with "Fail:". The post and download
 * helpers reach GlbConstant's endpoints directly over HTTP, so a call's effect is checked without
 * going back through the code under test.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.CommonLogic;
import com.ixsatix.hibitat.Business.FileLogic;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.common.GlbConstant;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.Advertisement;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.minterface.StringInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
	private SysApplication app;

	@Before
	public void setUp() throws Exception {
		// Runs before every test; the exact counts asserted below, such as two adverts, depend on
		// the data the server holds after this.
		TestSupport.server();
		app = (SysApplication) RuntimeEnvironment.getApplication();
	}

	/** CommonLogic.AdvList returns the seed's two adverts. */
	@Test
	public void advertsListTheSeed() throws Exception {
		// Null means no answer yet, which is what await polls for; the reference carries the list
		// out of the callback.
		AtomicReference<List<Advertisement>> advs = new AtomicReference<>();
		CommonLogic.AdvList(new DomainsInterface<Advertisement>() {
			@Override
			public void Success(List<Advertisement> result) {
				advs.set(result);
			}

			@Override
			public void Fail(String reason) {
				throw new AssertionError(reason);
			}
		});
		TestSupport.await(() -> advs.get() != null);
		assertEquals(2, advs.get().size());
	}

	/** UserLogic.UpdUser changes the profile user.info returns; an unknown session fails. */
	@Test
	public void updateUserInfo() throws Exception {
		TestSupport.login(app, "pass123");
		String session = app.getSession();
		assertEquals("成功", call(l -> UserLogic.UpdUser("小王", "w@x.cn", "me.png", session, l)));
		// The profile is read back with a raw form post rather than a logic call; the JSON
		// answer's result.user object holds nickName, email and imgName, matching UpdUser's first
		// three arguments.
		JSONObject user = JSON.parseObject(new String(post("method=user.info&sessionId=" + session), "UTF-8"))
				.getJSONObject("result").getJSONObject("user");
		assertEquals("小王", user.getString("nickName"));
		assertEquals("w@x.cn", user.getString("email"));
		assertEquals("me.png", user.getString("imgName"));
		assertEquals("Fail:失败", call(l -> UserLogic.UpdUser("x", "y", "z", "nosuchsession", l)));
	}

	/** UserLogic.UpdatePwd needs the old password; afterwards only the new one logs in. */
	@Test
	public void changePassword() throws Exception {
		String phone = TestSupport.login(app, "old111");
		String session = app.getSession();
		// The wrong old password must fail first; the later Login calls then show that only the
		// correct attempt changed anything.
		assertEquals("Fail:失败", call(l -> UserLogic.UpdatePwd("wrong1", "new222", session, l)));
		assertEquals("成功", call(l -> UserLogic.UpdatePwd("old111", "new222", session, l)));
		// A successful login answer is not a fixed string, so only the absence of the Fail: prefix
		// is checked.
		assertFalse(call(l -> UserLogic.Login(phone, "new222", l)).startsWith("Fail:"));
		assertEquals("Fail:失败", call(l -> UserLogic.Login(phone, "old111", l)));
	}

	/** Both uploads return a new file name whose download gives the same bytes; displayPic shows it; upload with a bad session fails. */
	@Test
	public void uploadThenDisplay() throws Exception {
		TestSupport.login(app, "pass123");
		byte[] png;
		try (InputStream in = getClass().getResourceAsStream("/img/house2.png")) {
			png = in.readAllBytes();
		}
		// The upload methods take a file path, so the resource bytes are written into the app's
		// cache directory first.
		File file = new File(app.getCacheDir(), "photo.png");
		Files.write(file.toPath(), png);

		String open = call(l -> FileLogic.uploadNoSession(file.getPath(), l));
		String own = call(l -> FileLogic.uploadSession(file.getPath(), app.getSession(), l));
		assertTrue(open, open.endsWith(".png"));
		assertTrue(own, own.endsWith(".png") && !own.equals(open));
		assertArrayEquals(png, download(open));
		assertArrayEquals(png, download(own));
		assertEquals("Fail:失败", call(l -> FileLogic.uploadSession(file.getPath(), "nosuchsession", l)));

		ImageView view = new ImageView(app);
		FileLogic.displayPic(own, view);
		// displayPic fills the view asynchronously and may first show no drawable or the wuwangluo
		// picture, so the wait lasts until neither is shown.
		TestSupport.await(() -> !isPlaceholder(view.getDrawable()));
		Drawable shown = view.getDrawable();
		assertTrue(shown instanceof BitmapDrawable);
		assertTrue(((BitmapDrawable) shown).getBitmap().getWidth() > 0);
	}

	/**
	 * True while the view has no drawable or shows the one created from R.drawable.wuwangluo,
	 * recognised by the resource id Robolectric's shadow records for it.
	 */
	private static boolean isPlaceholder(Drawable d) {
		return d == null || Shadows.shadowOf(d).getCreatedFromResId() == R.drawable.wuwangluo;
	}

	private static byte[] download(String name) throws Exception {
		try (InputStream in = new URL(GlbConstant.ImgLoad + name).openStream()) {
			return in.readAllBytes();
		}
	}

	private static byte[] post(String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(GlbConstant.path).openConnection();
		// HttpURLConnection only allows a request body after setDoOutput(true), which also makes
		// the request a POST; the form is sent as given, without URL encoding.
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private interface Call {
		void run(StringInterface listener);
	}

	private static String call(Call call) throws Exception {
		AtomicReference<String> answer = new AtomicReference<>();
		// Both a success and a failure answer end the wait, so the caller tells them apart by
		// comparing the returned string.
		call.run(TestSupport.listener(answer));
		TestSupport.await(() -> answer.get() != null);
		return answer.get();
	}
}
