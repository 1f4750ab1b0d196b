/*
 * Checks how the home list and Login behave when the replacement server does not answer. Before
 * each test the shared server is made to exist and is then stopped. Afterwards a new server is
 * started on the same port, so later tests in the same JVM still reach the address held in
 * habitat.api.
 */
package com.ixsatix.hibitat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.hibitat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {
	/**
	 * The port is read from habitat.api before the server stops, so that restartServer can bind
	 * the same address the app already calls.
	 */
	private int port;

	@Before
	public void stopServer() throws Exception {
		TestSupport.server();
		Object server = System.getProperties().get("habitat.server");
		port = URI.create(System.getProperty("habitat.api")).getPort();
		// The call goes through reflection because the stored server object may come from another
		// sandbox's class loader than this test class.
		server.getClass().getMethod("stop").invoke(server);
	}

	@After
	public void restartServer() throws Exception {
		// Replaces the stopped server in the system properties with a fresh one on the old port.
		// Without this, every later test would fail to connect.
		System.getProperties().put("habitat.server", habitat.server.HabitatServer.start(port));
	}

	/** With no answer from the server the home list shows the no-network picture and Login says the network failed. */
	@Test
	public void noAnswerShowsNetworkFailure() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = main.findViewById(R.id.findlistview);
		ImageView empty = main.findViewById(R.id.empty_view);
		// Waits for the empty view's picture instead of asserting at once, because the failed
		// request is answered after the activity has been set up.
		TestSupport.await(() -> shadowOf(empty.getDrawable()).getCreatedFromResId() == R.drawable.nowifi);
		assertEquals(0, list.getAdapter().getCount());

		Login login = Robolectric.setupActivity(Login.class);
		((EditText) login.findViewById(R.id.phone)).setText(TestSupport.newPhone());
		((EditText) login.findViewById(R.id.passwd)).setText("secret1");
		login.findViewById(R.id.login).performClick();
		TestSupport.await(() -> "网络访问失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
