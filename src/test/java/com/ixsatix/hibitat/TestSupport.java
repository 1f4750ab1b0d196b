package com.ixsatix.hibitat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.common.FileConstant;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.FileUtils;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: one replacement server (stubs/server) for the whole JVM, its address in
 * the habitat.api setting, a wait that idles the main looper until the server's answer has
 * come, and a fresh logged-in user made through the app's own UserLogic.
 */
final class TestSupport {
	/**
	 * Numbers start at 138 plus a nanoTime offset, so runs begin at different numbers. For
	 * example, an offset of 42 gives 13800042000, and the first phone is 13800042001.
	 */
	private static final AtomicLong PHONES = new AtomicLong(13800000000L + System.nanoTime() % 100000 * 1000);

	private TestSupport() {
	}

	/** Starts the server once per JVM; Robolectric's sandboxes each load their own classes, so it is kept in the system properties. */
	static synchronized void server() throws Exception {
		// The synchronized check-then-put starts at most one server per JVM.
		if (System.getProperties().get("habitat.server") == null) {
			// Port 0 lets the system pick a free port, which is then published in habitat.api.
			habitat.server.HabitatServer server = habitat.server.HabitatServer.start(0);
			System.getProperties().put("habitat.server", server);
			System.setProperty("habitat.api", "http://127.0.0.1:" + server.port() + "/habitat-api/router");
		}
	}

	/** The check code the server "sent" to the phone (the server prints it, there being no SMS). */
	static String lastCode(String phone) throws Exception {
		Object server = System.getProperties().get("habitat.server");
		// The server's class may belong to another sandbox's class loader, so lastCode is called
		// by reflection.
		return (String) server.getClass().getMethod("lastCode", String.class).invoke(server, phone);
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs callbacks already posted to the main looper before the condition
			// is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the server's answer");
			}
			// The short sleep gives the server thread time to answer before the next idle.
			Thread.sleep(20);
		}
	}

	static String newPhone() {
		return String.valueOf(PHONES.incrementAndGet());
	}

	/** Registers and logs in a fresh user through UserLogic, saves the session as Login does, returns the phone. */
	static String login(Context ctx, String password) throws Exception {
		String phone = newPhone();
		AtomicReference<String> answer = new AtomicReference<>();
		UserLogic.getCode(phone, listener(answer));
		await(() -> answer.get() != null);
		// The answer is cleared between steps so each wait sees that step's own answer.
		answer.set(null);
		UserLogic.CheckCode(phone, lastCode(phone), listener(answer));
		await(() -> answer.get() != null);
		answer.set(null);
		UserLogic.Register(phone, password, listener(answer));
		await(() -> answer.get() != null);
		// The login answer is the session string itself, so it gets its own reference.
		AtomicReference<String> session = new AtomicReference<>();
		UserLogic.Login(phone, password, listener(session));
		await(() -> session.get() != null);
		// The session is saved under FileConstant.SESSION, where the app reads it.
		FileUtils.saveObject(ctx, FileConstant.SESSION, session.get());
		return phone;
	}

	static StringInterface listener(AtomicReference<String> answer) {
		return new StringInterface() {
			@Override
			public void Success(String result) {
				answer.set(result);
			}

			@Override
			public void Fail(String reason) {
				// The "Fail:" prefix lets callers tell failures from successful answers.
				answer.set("Fail:" + reason);
			}
		};
	}
}
