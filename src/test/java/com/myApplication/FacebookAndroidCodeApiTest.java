/*
 * Drives the Android-side Facebook bridge through Robolectric, against the test server and the
 * stub Facebook session. Each test calls a static bridge method, then waits with await until one
 * of two things happens: the shared static facebookStatus reaches the expected code, or the server
 * has logged the expected request. It then checks FacebookInfo.userFacebookInfoVo, the logged
 * query or the static dialog fields. The stub session answers only for the person set with
 * Session.setSignedInUser, and its callbacks run only when the main looper is idled, which await
 * does.
 */
package com.myApplication;

import static com.myApplication.FacebookAndroidCodeApi.*;
import static com.myApplication.config.FacebookCtrlStatusConfig.*;
import static config.TestApp.await;
import static config.TestApp.got;
import static org.junit.Assert.*;

import android.view.WindowManager;
import com.facebook.Session;
import com.myApplication.vo.UserFacebookInfoVo;
import config.BaseConfig;
import config.TestApp;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookAndroidCodeApiTest {
	MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		// facebookStatus is static and outlives a test, so it is reset first; otherwise a code
		// left by an earlier test could satisfy an await at once.
		facebookStatus = HAVE_NO_JAVA_REQUEST;
		// Every test starts with a signed-in person holding all four fields the login copies into
		// the info object.
		Session.setSignedInUser(Map.<String, Object>of("id", "1001", "name", "Ann Lee", "gender", "female", "locale", "en_US"));
	}

	@Test
	public void loginKeepsThePersonAndSavesTheToken() throws Exception {
		loginFacebookOnAndroid("42", "en");
		await(() -> facebookStatus == LOGIN_FACEBOOK_SUCC);
		UserFacebookInfoVo vo = FacebookInfo.userFacebookInfoVo;
		String token = Session.getActiveSession().getAccessToken();
		assertEquals("Ann Lee 1001 female en_US " + token, vo.name + " " + vo.fbId + " " + vo.gender + " " + vo.locale + " " + vo.accessToken);
		await(() -> got("a=saveMobileAccessToken&playerId=42&accessToken=" + token));
		// This person has no gender or locale, and the await below expects them to become empty
		// strings; concatenating two nulls would give "nullnull" instead. vo is still the object
		// read before this login, so the login must update that object in place.
		Session.setSignedInUser(Map.<String, Object>of("id", "1", "name", "Bo"));
		loginFacebookOnAndroid("42", "en");
		await(() -> "".equals(vo.gender + vo.locale));
		// With nobody signed in, the stub session opens in CLOSED_LOGIN_FAILED and posts an error,
		// which should end in LOGIN_FACEBOOK_FAILED.
		Session.setSignedInUser(null);
		loginFacebookOnAndroid("42", "en");
		await(() -> facebookStatus == LOGIN_FACEBOOK_FAILED);
	}

	@Test
	public void checkIsGeeyaUserKeepsTheAnswer() throws Exception {
		checkIsGeeyaUser("m9");
		await(() -> facebookStatus == CHECK_IS_GEEYA_NEW_USER_RESULT);
		assertTrue(FacebookInfo.userFacebookInfoVo.isGeeyaNewUser.contains("\"mobileId\":\"m9\""));
	}

	@Test
	public void shareOnFacebookEscapesSpaces() throws Exception {
		FacebookInfo.userFacebookInfoVo.playerId = "42";
		shareOnFacebook("good game", "t", "d e");
		await(() -> facebookStatus == SHARE_POST_SUC);
		// This is checked only after the status wait, so the share request must reach the server
		// before SHARE_POST_SUC is set; spaces arrive as %20.
		assertTrue(got("a=share&playerId=42&comment=good%20game&title=t&description=d%20e"));
	}

	@Test
	public void screenshotIsUploadedThenShared() throws Exception {
		FacebookInfo.userFacebookInfoVo.playerId = "42";
		FacebookInfo.userFacebookInfoVo.server = "en";
		screenshotAndUpload("my shot");
		await(() -> facebookStatus == SHARE_PHOTO_SUC);
		// The upload is stored under playerId_server.jpg, which is 42_en.jpg here.
		byte[] jpeg = TestApp.server().uploads.get("42_en.jpg");
		// The first two bytes must be the JPEG start marker. Masking with 0xFF stops sign
		// extension, so bytes FF and D8 give 0xFF00 | 0xD8 = 0xFFD8; unmasked, the byte FF would
		// read as -1.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
		assertTrue(got("a=uploadPhoto&playerId=42&message=my%20shot&photoUrl=42_en.jpg"));

		// Re-initialises the bridge with the same game server but an upload address ending in
		// /refused.php, after which the next upload is expected to end in SAVE_PHOTO_FAILED.
		init(activity, BaseConfig.SERVER_URL, TestApp.server().url() + "/refused.php");
		screenshotAndUpload("again");
		await(() -> facebookStatus == SAVE_PHOTO_FAILED);
	}

	@Test
	public void getInviteAbleFriendsAsksTheServer() throws Exception {
		FacebookInfo.userFacebookInfoVo.playerId = "42";
		// The three strings go out as countPerPage, previousPage and nextPage, in that order.
		getInviteAbleFriends(new String[] { "10", "1", "3" });
		await(() -> got("a=getInviteAbleFriends&playerId=42&countPerPage=10&previousPage=1&nextPage=3"));
	}

	@Test
	public void inviteAndGiftDialogs() {
		// A null fourth element must leave object_id out of the invite parameters.
		sendInviteRequest(new String[] { "7", "Join", "Play", null });
		TestApp.idle();
		assertTrue(dialog.isShowing());
		assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("apprequests", dialogAction);
		assertFalse(dialogParams.containsKey("object_id"));
		// Pressing the stub dialog's send button completes it, and the bridge is then expected to
		// clear dialogParams.
		dialog.findViewById(android.R.id.button1).performClick();
		assertNull(dialogParams);

		sendGiftToFriends(new String[] { "7", "Gift", "For you", "obj1" });
		TestApp.idle();
		assertEquals("send obj1 Gift", dialogParams.getString("action_type") + " "
				+ dialogParams.getString("object_id") + " " + dialogParams.getString("title"));
	}
}
