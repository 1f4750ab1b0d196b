/*
 * Robolectric tests for the Register, Login and UpdatePwd screens. They type into fields, click
 * buttons, then read back toasts, dialogs and the saved session, and confirm results by logging in
 * directly through UserLogic. The screens answer from network callbacks that run later, so each
 * helper clicks and then waits until a new toast or dialog appears. Accounts come from
 * TestSupport.newPhone or TestSupport.login, and the check code to type is read back with
 * TestSupport.lastCode.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.example.hibitat.R;
import com.example.hibitat.myview.ResetPwdDialog;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.User;
import com.ixsatix.hibitat.minterface.DomainInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private SysApplication app;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		// The cast is needed because getSession and clearUser are called on the app's own
		// application class.
		app = (SysApplication) RuntimeEnvironment.getApplication();
	}

	/** Register gets a check code, registers with it, and the account then logs in. */
	@Test
	public void registerWithCheckCode() throws Exception {
		Register screen = Robolectric.setupActivity(Register.class);
		String phone = TestSupport.newPhone();
		type(screen, R.id.phone, phone);
		// The wait in toastAfterClick covers the check-code request, which answers on a later
		// callback.
		assertEquals("获取验证码成功", toastAfterClick(screen, R.id.getCode));
		type(screen, R.id.code, TestSupport.lastCode(phone));
		type(screen, R.id.passwd, "pass123");
		assertEquals("您注册成功", toastAfterClick(screen, R.id.register));
		// Logging in directly proves the account now exists with this password. The login helper
		// returns text starting with Fail: when refused.
		assertFalse(login(phone, "pass123").startsWith("Fail:"));
	}

	/** Login saves the server's session for that phone and confirms by dialog, whose button closes the screen. */
	@Test
	public void loginSavesSession() throws Exception {
		String phone = TestSupport.login(app, "pass123");
		// Clearing the stored user after creating the account ensures the session checked below is
		// the one the screen's login saved.
		app.clearUser();
		Login screen = Robolectric.setupActivity(Login.class);
		type(screen, R.id.phone, phone);
		type(screen, R.id.passwd, "pass123");
		AlertDialog dialog = alertAfterClick(screen, R.id.login);
		assertEquals("登录成功", shadowOf(dialog).getMessage().toString());
		String session = app.getSession();
		AtomicReference<String> phoneOfSession = new AtomicReference<>();
		// Asking the server which user owns the saved session shows it belongs to the phone just
		// typed, not merely that some session was saved.
		UserLogic.UserInfo(session, new DomainInterface<User>() {
			@Override
			public void Success(User user) {
				phoneOfSession.set(user.getUserPhone());
			}

			@Override
			public void Fail(String reason) {
				phoneOfSession.set("Fail:" + reason);
			}
		});
		// UserInfo answers on a later callback, so the test waits until either branch has set the
		// reference.
		TestSupport.await(() -> phoneOfSession.get() != null);
		assertEquals(phone, phoneOfSession.get());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper's queued work lets the button's handler finish the activity
		// before the check.
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}

	/** Login's empty-field toasts, and a wrong password shows the failure dialog and saves no session. */
	@Test
	public void loginRefusals() throws Exception {
		String phone = TestSupport.login(app, "pass123");
		app.clearUser();
		Login screen = Robolectric.setupActivity(Login.class);
		// With both fields empty the phone check comes first. Once the phone is filled the
		// password check is reached, and it also moves focus to the password field.
		assertEquals("电话不能为空", toastAfterClick(screen, R.id.login));
		type(screen, R.id.phone, phone);
		assertEquals("密码不能为空", toastAfterClick(screen, R.id.login));
		assertTrue(screen.findViewById(R.id.passwd).hasFocus());
		type(screen, R.id.passwd, "wrong99");
		AlertDialog dialog = alertAfterClick(screen, R.id.login);
		assertEquals("登录失败", shadowOf(dialog).getMessage().toString());
		// A refused login leaves the session cleared by clearUser still null.
		assertNull(app.getSession());
		assertFalse(screen.isFinishing());
	}

	/** UpdatePwd resets the password with a check code, shows the success picture, and the new password logs in. */
	@Test
	public void resetPasswordWithCheckCode() throws Exception {
		String phone = TestSupport.login(app, "old1234");
		app.clearUser();
		UpdatePwd screen = Robolectric.setupActivity(UpdatePwd.class);
		type(screen, R.id.phone, phone);
		assertEquals("获取验证码成功", toastAfterClick(screen, R.id.getCode));
		type(screen, R.id.code, TestSupport.lastCode(phone));
		type(screen, R.id.passwd, "new4567");
		ResetPwdDialog dialog = resetDialogAfterClick(screen);
		// The picture is identified by the drawable resource it was created from: success here,
		// fail for an unknown phone.
		assertEquals(R.drawable.success, shadowOf(dialog.findViewById(R.id.img).getBackground()).getCreatedFromResId());
		dialog.findViewById(R.id.img).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(login(phone, "new4567").startsWith("Fail:"));
		// The old password is now refused with the reason 失败 after the Fail: prefix.
		assertEquals("Fail:失败", login(phone, "old1234"));
	}

	/** Register's checks: empty phone, the phone pattern on leaving the field, a wrong check code, a phone already registered. */
	@Test
	public void registerRefusals() throws Exception {
		Register screen = Robolectric.setupActivity(Register.class);
		// Both buttons refuse an empty phone before any other check.
		assertEquals("电话号码不能位空", toastAfterClick(screen, R.id.getCode));
		assertEquals("电话号码不能位空", toastAfterClick(screen, R.id.register));

		EditText phoneField = screen.findViewById(R.id.phone);
		phoneField.requestFocus();
		type(screen, R.id.phone, "12345678901");
		// Counting toasts around the focus change shows the pattern check adds exactly one for a
		// bad number and none for a valid one.
		int toasts = ShadowToast.shownToastCount();
		// Leaving the phone field triggers the pattern check. A rejected number empties the field
		// and takes the focus back.
		screen.findViewById(R.id.code).requestFocus();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("输入的手机号不符合条件", ShadowToast.getTextOfLatestToast());
		assertEquals("", phoneField.getText().toString());
		assertTrue(phoneField.hasFocus());
		String fresh = TestSupport.newPhone();
		type(screen, R.id.phone, fresh);
		screen.findViewById(R.id.code).requestFocus();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(fresh, phoneField.getText().toString());

		assertEquals("获取验证码成功", toastAfterClick(screen, R.id.getCode));
		// wrongCode never equals the issued code, so the refusal comes from the check code, and no
		// account may exist afterwards.
		type(screen, R.id.code, wrongCode(fresh));
		type(screen, R.id.passwd, "pass123");
		assertEquals("验证码验证失败", toastAfterClick(screen, R.id.register));
		assertEquals("Fail:失败", login(fresh, "pass123"));

		// A registered phone still gets a valid code, but registration fails and the new password
		// is not accepted.
		String taken = TestSupport.login(app, "pass123");
		type(screen, R.id.phone, taken);
		assertEquals("获取验证码成功", toastAfterClick(screen, R.id.getCode));
		type(screen, R.id.code, TestSupport.lastCode(taken));
		type(screen, R.id.passwd, "other99");
		assertEquals("您注册失败", toastAfterClick(screen, R.id.register));
		assertEquals("Fail:失败", login(taken, "other99"));
	}

	/** UpdatePwd's checks: the phone pattern, a password under six, a wrong check code, and an unknown phone's failure picture. */
	@Test
	public void resetRefusals() throws Exception {
		UpdatePwd screen = Robolectric.setupActivity(UpdatePwd.class);
		type(screen, R.id.passwd, "new4567");
		// The reset button checks the phone first. Empty, an 11-digit number the pattern rejects,
		// and a 10-digit number all give the same toast.
		assertEquals("电话号码不能为空或者不符合条件", toastAfterClick(screen, R.id.register));
		type(screen, R.id.phone, "12345678901");
		assertEquals("电话号码不能为空或者不符合条件", toastAfterClick(screen, R.id.register));
		type(screen, R.id.phone, "1381234567");
		assertEquals("电话号码不能为空或者不符合条件", toastAfterClick(screen, R.id.register));

		String phone = TestSupport.login(app, "old1234");
		type(screen, R.id.phone, phone);
		type(screen, R.id.passwd, "12345");
		// A five-character password is refused while the code field is still empty.
		assertEquals("密码至少6位", toastAfterClick(screen, R.id.register));
		assertEquals("获取验证码成功", toastAfterClick(screen, R.id.getCode));
		type(screen, R.id.passwd, "new4567");
		type(screen, R.id.code, wrongCode(phone));
		assertEquals("验证码不通过", toastAfterClick(screen, R.id.register));
		// After the refused code the old password still logs in, so the reset changed nothing.
		assertFalse(login(phone, "old1234").startsWith("Fail:"));

		// A phone never registered gets a code and passes the check, but the reset itself fails,
		// shown by the fail picture.
		String unknown = TestSupport.newPhone();
		type(screen, R.id.phone, unknown);
		assertEquals("获取验证码成功", toastAfterClick(screen, R.id.getCode));
		type(screen, R.id.code, TestSupport.lastCode(unknown));
		ResetPwdDialog dialog = resetDialogAfterClick(screen);
		assertEquals(R.drawable.fail, shadowOf(dialog.findViewById(R.id.img).getBackground()).getCreatedFromResId());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Counts toasts instead of reading the latest text, so a repeated message still counts as new.
	 * It waits for the count to grow and returns the newest text.
	 */
	private static String toastAfterClick(Activity screen, int id) throws Exception {
		int before = ShadowToast.shownToastCount();
		screen.findViewById(id).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	private static AlertDialog alertAfterClick(Activity screen, int id) throws Exception {
		// Compares dialog identity with the one shown before the click, so a new dialog carrying
		// the same message is still caught.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(id).performClick();
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * On UpdatePwd the register button submits the reset. The new dialog must be a showing
	 * ResetPwdDialog.
	 */
	private static ResetPwdDialog resetDialogAfterClick(Activity screen) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(R.id.register).performClick();
		TestSupport.await(() -> ShadowDialog.getLatestDialog() != before);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ResetPwdDialog && dialog.isShowing());
		return (ResetPwdDialog) dialog;
	}

	private static String wrongCode(String phone) throws Exception {
		String code = TestSupport.lastCode(phone);
		// Returns 000000 unless that is the issued code, in which case it returns 111111; it never
		// matches the code sent.
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertNotEquals(code, wrong);
		return wrong;
	}

	private static String login(String phone, String passwd) throws Exception {
		AtomicReference<String> answer = new AtomicReference<>();
		// Blocks until the listener fills the reference, so the return value is the finished
		// answer.
		UserLogic.Login(phone, passwd, TestSupport.listener(answer));
		TestSupport.await(() -> answer.get() != null);
		return answer.get();
	}
}
