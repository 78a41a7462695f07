/*
 * Keeps one shared test server and points the app's configuration at it before any activity
 * starts. It also offers helpers to run main-looper tasks and to wait on conditions. Tests poll
 * through await, which idles the looper so posted callbacks run, and inspect logged requests with
 * got.
 */
package config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.beldanor.sdk.ServerConfig;
import com.myApplication.MainActivity;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import server.StandInServer;

/** Starts the app as a run does: the stand-in server with the config pointed at it, then the main activity. */
public final class TestApp {
	private static StandInServer server;

	public static synchronized StandInServer server() throws Exception {
		// The server is created once and reused; the three configuration fields are set only on
		// creation, so later calls leave them unchanged.
		if (server == null) {
			server = new StandInServer();
			BaseConfig.SERVER_URL = server.url() + "/index.php";
			BaseConfig.UPLOAD_PHOTO_URL = server.url() + "/tool/uploadpic.php";
			ServerConfig.HOST = server.url();
		}
		return server;
	}

	public static MainActivity start() throws Exception {
		// This runs first so the addresses already point at the server when the activity is
		// created.
		server();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Whether the stand-in server got a request holding all the parts. */
	public static boolean got(String... parts) {
		// This reads the field directly, so server() or start() must have run first. With no
		// parts, allMatch is true and any logged request counts.
		return server.received.stream().anyMatch(r -> java.util.Arrays.stream(parts).allMatch(r::contains));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for up to 10 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s limit, and sleeping lets worker threads progress
		// between idles. A last idle and check follow, so a condition met at the very end still
		// passes; otherwise the assertion fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		idle();
		assertTrue(done.getAsBoolean());
	}
}
