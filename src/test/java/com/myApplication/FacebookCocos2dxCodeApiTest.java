/*
 * Checks the bridge that the Cocos2d-x game side calls, with the bridge's outgoing calls caught by
 * a Robolectric shadow. Each entry point takes a String array and answers by calling static
 * methods on its own class. NativeSide records those calls as text in one shared list, which is
 * cleared before each test. Tests wait on that list or on the requests logged by the test server,
 * and read the stub Session and the static dialog fields to see what the bridge did. The login
 * array's first two elements feed later requests, so tests that share or page through friends log
 * in first.
 */
package com.myApplication;

import static com.myApplication.FacebookCocos2dxCodeApi.*;
import static config.TestApp.await;
import static config.TestApp.got;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.WindowManager;
import com.facebook.Session;
import com.facebook.SessionState;
import config.TestApp;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.myApplication.FacebookCocos2dxCodeApi", shadows = FacebookCocos2dxCodeApiTest.NativeSide.class)
public class FacebookCocos2dxCodeApiTest {
	/** The game's native side: records each call it gets. */
	@Implements(FacebookCocos2dxCodeApi.class)
	public static class NativeSide {
		/**
		 * Filled from whatever thread the bridge reports on and read by await on the test thread;
		 * a copy-on-write list lets a read iterate while another thread adds.
		 */
		static final List<String> calls = new CopyOnWriteArrayList<String>();

		@Implementation protected static void loginFacebookSuc(String a, String b, String c, String d, String e) {
			// Joins the five arguments with commas, which the first login test expects in the
			// order name, id, gender, locale, access token.
			calls.add("loginFacebookSuc " + String.join(",", a, b, c, d, e));
		}
		@Implementation protected static void checkIsGeeyaNewUser(String r) { calls.add("checkIsGeeyaNewUser " + r); }
		@Implementation protected static void sharePostSuc(String r) { calls.add("sharePostSuc " + r); }
		@Implementation protected static void sharePhotoComplete(String r) { calls.add("sharePhotoComplete " + r); }
		@Implementation protected static void gotSDCardPath(String r) { calls.add("gotSDCardPath " + r); }
		@Implementation protected static void gotInviteAbleFriendsResult(String r) { calls.add("gotInviteAbleFriendsResult " + r); }
	}

	/**
	 * JSON array naming both permissions, passed as the third login element.
	 */
	static final String BOTH = "[\"public_profile\",\"publish_actions\"]";
	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		NativeSide.calls.clear();
		Session.setSignedInUser(Map.<String, Object>of("id", "1001", "name", "Ann Lee", "gender", "female", "locale", "en_US"));
	}

	@Test
	public void loginAsksForTheMissingPermissionThenReportsThePerson() throws Exception {
		loginOnFacebook(new String[] { "42", "en", BOTH });
		await(() -> NativeSide.calls.size() == 1);
		Session session = Session.getActiveSession();
		// The stub session opens with public_profile only, so seeing publish_actions as well shows
		// the bridge requested the missing permission on the open session.
		assertEquals(List.of("public_profile", "publish_actions"), session.getPermissions());
		assertEquals("loginFacebookSuc Ann Lee,1001,female,en_US," + session.getAccessToken(), NativeSide.calls.get(0));
		await(() -> got("a=installMobileGame&accessToken=" + session.getAccessToken()));
		// Asking for both permissions is expected to leave getLoginFacebookBol false, while asking
		// for public_profile alone leaves it true, as the next test checks.
		assertFalse(getLoginFacebookBol());
	}

	@Test
	public void loginBranches() throws Exception {
		loginOnFacebook(new String[] { "42", "en", "[\"public_profile\"]" });
		await(() -> NativeSide.calls.size() == 1);
		assertEquals(SessionState.OPENED, Session.getActiveSession().getState());
		assertTrue(getLoginFacebookBol());

		Session before = Session.getActiveSession();
		// The stub's openActiveSession always builds a new Session, so getting the same active
		// session back proves that an empty permission string opens nothing.
		loginOnFacebook(new String[] { "42", "en", "" });
		assertSame(before, Session.getActiveSession());

		// With nobody signed in, the session must end CLOSED_LOGIN_FAILED and the native side must
		// hear nothing more, so the count stays at one.
		Session.setSignedInUser(null);
		loginOnFacebook(new String[] { "42", "en", BOTH });
		// There is no await here because nothing should arrive; idle runs the posted session
		// callback before the checks.
		TestApp.idle();
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
		assertEquals(1, NativeSide.calls.size());
	}

	@Test
	public void logoutClosesTheSessionAndALaterLoginStartsAgain() throws Exception {
		loginOnFacebook(new String[] { "42", "en", "[\"public_profile\"]" });
		await(() -> NativeSide.calls.size() == 1);
		logout();
		// The stub's close sets CLOSED without posting a callback, so the state can be checked
		// straight away.
		assertEquals(SessionState.CLOSED, Session.getActiveSession().getState());
		assertFalse(getLoginFacebookBol());
		// A login after logout must open a fresh session and gain publish_actions, giving the
		// second native call.
		loginOnFacebook(new String[] { "42", "en", BOTH });
		await(() -> NativeSide.calls.size() == 2);
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
	}

	@Test
	public void checkIsGeeyaUserHandsTheAnswerToTheNativeSide() throws Exception {
		checkIsGeeyaUser("m7");
		// The native side is expected to get this JSON unchanged, carrying the mobile id that was
		// passed in.
		await(() -> NativeSide.calls.contains("checkIsGeeyaNewUser {\"c\":\"facebookapi\",\"a\":\"checkIsOurUserOrNot\",\"mobileId\":\"m7\"}"));
	}

	@Test
	public void sharePostEncodesTexts() throws Exception {
		loginOnFacebook(new String[] { "42", "en", "" });
		sharePost(new String[] { "nice day", "my title", "a b&c" });
		await(() -> NativeSide.calls.contains("sharePostSuc "));
		// The ampersand and the spaces are percent-encoded so they cannot split the query.
		// playerId 42 comes from the earlier login, and in this bridge it is the last parameter.
		assertTrue(got("a=share&comment=nice%20day&title=my%20title&description=a%20b%26c&playerId=42"));
	}

	@Test
	public void sharePhotoUploadsTheImageThenSharesIt() throws Exception {
		File image = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// Writing a real 8x8 PNG needs native graphics mode. The bridge is expected to upload
			// it as JPEG, which the marker check below confirms.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		loginOnFacebook(new String[] { "42", "en", "" });
		sharePhoto(new String[] { image.getPath(), "my shot&x" });
		await(() -> NativeSide.calls.contains("sharePhotoComplete 3"));
		byte[] jpeg = TestApp.server().uploads.get("42_en.jpg");
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
		assertTrue(got("a=uploadPhoto&playerId=42&message=my%20shot%26x&photoUrl=42_en.jpg"));
	}

	@Test
	public void getSDCardPathGivesTheShotFolder() {
		getSDCardPath();
		// The call is read without any wait, so getSDCardPath must report synchronously.
		assertEquals("gotSDCardPath " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/shot/",
				NativeSide.calls.get(0));
	}

	@Test
	public void getInviteAbleFriendsHandsTheAnswerOn() throws Exception {
		loginOnFacebook(new String[] { "42", "en", "" });
		getInviteAbleFriends(new String[] { "10", "1", "3" });
		// The answer is expected to hold the playerId from the login and the three paging values,
		// all as strings.
		await(() -> NativeSide.calls.contains("gotInviteAbleFriendsResult {\"c\":\"facebookapi\",\"a\":\"getInviteAbleFriends\","
				+ "\"playerId\":\"42\",\"countPerPage\":\"10\",\"previousPage\":\"1\",\"nextPage\":\"3\"}"));
	}

	@Test
	public void inviteAndGiftDialogsShowFullScreenAndClearWhenDone() {
		// Only three elements are given, so action_type and object_id stay unset and params()
		// prints null for them; the recipient string 7,8 passes into to unchanged.
		sendInviteRequest(new String[] { "7,8", "Join", "Play with me" });
		TestApp.idle();
		assertTrue(dialog.isShowing());
		assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("apprequests", dialogAction);
		assertEquals("7,8 Join Play with me null null", params());
		dialog.findViewById(android.R.id.button1).performClick();
		// After the send button, the bridge is expected to clear all three static dialog fields;
		// concatenating three nulls gives "null null null".
		assertEquals("null null null", dialog + " " + dialogAction + " " + dialogParams);

		sendGiftToFriends(new String[] { "7", "Gift", "For you", "obj1" });
		TestApp.idle();
		assertEquals("7 Gift For you send obj1", params());
		// Dialog.cancel sends its cancel message through the dialog's handler, so idle() must run
		// before the stub reports the cancellation error; that outcome must clear dialogParams
		// too.
		dialog.cancel();
		TestApp.idle();
		assertNull(dialogParams);
	}

	/**
	 * Joins the dialog parameters in a fixed order; Bundle.getString gives null for a missing key,
	 * which prints as "null".
	 */
	static String params() {
		android.os.Bundle p = dialogParams;
		return p.getString("to") + " " + p.getString("title") + " " + p.getString("message") + " " + p.getString("action_type")
				+ " " + p.getString("object_id");
	}
}
