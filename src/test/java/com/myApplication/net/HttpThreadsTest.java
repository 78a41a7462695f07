/*
 * Runs the two HTTP helper classes against the same two addresses on the test server, one expected
 * to yield a body and one not. Each callback is collected as status, body and a semicolon, so one
 * string shows both calls in order.
 */
package com.myApplication.net;

import static org.junit.Assert.*;

import cn.beldanor.sdk.HttpThread;
import config.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpThreadsTest {
	static String[] urls() throws Exception {
		String host = TestApp.server().url();
		return new String[] { host + "/common/cpp_purchaseOrder?orderCode=A1", host + "/nothing" };
	}

	@Test
	public void httpGetThreadGivesTheBodyOnlyForA200() throws Exception {
		StringBuilder results = new StringBuilder();
		for (String url : urls()) {
			HttpGetThread thread = new HttpGetThread(url);
			thread.setCallBack((status, body) -> results.append(status).append(' ').append(body).append(';'));
			// run() is called on the test thread and the assertion has no wait, so both callbacks
			// must fire inside run(). The expected text is status 1 with body TNA1, then status 2
			// with a null body.
			thread.run();
		}
		assertEquals("1 TNA1;2 null;", results.toString());
	}

	@Test
	public void httpThreadGivesTheBodyOnlyForA200() throws Exception {
		StringBuilder results = new StringBuilder();
		for (String url : urls()) {
			HttpThread thread = new HttpThread(url);
			thread.setCallBack((status, body) -> results.append(status).append(' ').append(body).append(';'));
			thread.run();
		}
		assertEquals("1 TNA1;2 null;", results.toString());
	}
}
