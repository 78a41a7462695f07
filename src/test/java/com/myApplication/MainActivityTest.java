/*
 * Starts MainActivity the way the other tests do and checks that both Facebook bridges hold it as
 * their stage. It then checks that one call through each bridge reaches the test server.
 */
package com.myApplication;

import static org.junit.Assert.*;

import com.myApplication.config.FacebookCtrlStatusConfig;
import config.BaseConfig;
import config.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsTheGameWithBothFacebookBridges() throws Exception {
		MainActivity activity = TestApp.start();
		System.out.println("Started " + activity.getClass().getName() + " (resumed), game server "
				+ BaseConfig.SERVER_URL + ", photo upload " + BaseConfig.UPLOAD_PHOTO_URL);
		assertSame(activity, FacebookCocos2dxCodeApi.__stage);
		assertSame(activity, FacebookAndroidCodeApi.__androidStage);
		FacebookCocos2dxCodeApi.saveAccessToken("t1");
		FacebookAndroidCodeApi.checkIsGeeyaUser("m1");
		TestApp.await(() -> TestApp.got("/index.php?", "a=installMobileGame&accessToken=t1")
				&& FacebookCtrlStatusConfig.facebookStatus == 2);
		assertEquals("{\"c\":\"facebookapi\",\"a\":\"checkIsOurUserOrNot\",\"mobileId\":\"m1\"}",
				FacebookInfo.userFacebookInfoVo.isGeeyaNewUser);
		System.out.println("Both Facebook bridges initialised on it; the stand-in server answered them.");
	}
}
