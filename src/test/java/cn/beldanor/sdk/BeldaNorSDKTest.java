/*
 * Robolectric tests that drive payments as the game does and check what the caller receives. Each
 * callback is recorded in results as "status,code,description,order". Helpers start the payment
 * activity, fill the WebView's history, press back and confirm the latest alert dialog. The tests
 * share the SDK's static order, callback and mPaySuccess state, so the setup resets mPaySuccess.
 */
package cn.beldanor.sdk;

import static config.TestApp.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import config.TestApp;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BeldaNorSDKTest {
	final List<String> results = new ArrayList<String>();
	Activity game;
	/**
	 * Snapshot of ServerConfig.HOST, used to build every page URL.
	 */
	String host;

	@Before
	public void start() throws Exception {
		game = TestApp.start();
		host = ServerConfig.HOST;
		BeldaNorSDKActivity.mPaySuccess = false;
	}

	JSONObject order(String code, String url) throws Exception {
		return new JSONObject().put(PayOrder.ORDER, code).put(PayOrder.NAME, "gem").put(PayOrder.PRICE, "6.0")
				.put(PayOrder.QUANTITY, 1).put(PayOrder.URL, url);
	}

	/** Pays as the game does; gives the started payment activity, or null. */
	BeldaNorSDKActivity pay(PayOrder order) {
		BeldaNorSDK.pay(game, order, (status, code, description, id) -> results.add(status + "," + code + "," + description + "," + id));
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// setup() runs the activity through create, start and resume, so its WebView is loaded
		// before the test looks at it.
		return started == null ? null : Robolectric.buildActivity(BeldaNorSDKActivity.class, started.intent).setup().get();
	}

	BeldaNorSDKActivity payOn(String page) throws Exception {
		return pay(new PayOrder(order("A100", host + page)));
	}

	static WebView web(Activity activity) {
		// The WebView is taken to be the first child of the content view.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Follows links to the pages, as the page's history records them. */
	WebView visit(Activity activity, String... pages) {
		for (String page : pages) {
			// Adds history entries without loading them, so getUrl and going back see these pages.
			shadowOf(web(activity)).pushEntryToHistory(host + page);
		}
		return web(activity);
	}

	/** Clicks the latest dialog's positive button. */
	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs posted work so that the click's effects are visible to the next assertion.
		TestApp.idle();
	}

	static boolean back(Activity activity) {
		// Sends only the key-down event; the returned flag says whether the activity handled it.
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void payShowsTheOrderPageWithTheBridge() throws Exception {
		// The page is the order's URL. Links on host load in the WebView, while other links open
		// an outside activity with the link as its data.
		BeldaNorSDKActivity activity = payOn("/pages/tv/tvPayView1.jsp");
		ShadowWebView web = shadowOf(web(activity));
		assertEquals(host + "/pages/tv/tvPayView1.jsp", web.getLastLoadedUrl());
		WebSettings settings = web(activity).getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
		assertTrue(web.getJavascriptInterface("android") instanceof ExtendibleJS);
		web.getWebViewClient().shouldOverrideUrlLoading(web(activity), host + "/pages/a.jsp");
		web.getWebViewClient().shouldOverrideUrlLoading(web(activity), "http://other.example/");
		assertEquals(host + "/pages/a.jsp", web.getLastLoadedUrl());
		assertEquals("http://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void payRefusesAnInvalidOrderAndLoadsNoMissingUrl() throws Exception {
		// An empty name and a price of 0 make the order invalid: no activity starts, and failure
		// 3, 1003 is reported at once with the order code.
		assertNull(pay(new PayOrder(order("A100", host).put(PayOrder.NAME, "").put(PayOrder.PRICE, "0"))));
		assertEquals("3,1003,支付失败,A100", results.get(0));
		// A URL of "null" still opens the activity but loads nothing.
		assertNull(shadowOf(web(pay(new PayOrder(order("A101", "null"))))).getLastLoadedUrl());
	}

	@Test
	public void backOnTheOrderPageCancelsThePayment() throws Exception {
		BeldaNorSDKActivity activity = payOn("/pages/start.jsp");
		visit(activity, "/pages/start.jsp", "/pages/tv/tvPayView2.jsp");
		// Back on tvPayView2.jsp reports a cancel and finishes. With sPayOrder cleared, a second
		// back is still handled but reports nothing more.
		assertTrue(back(activity));
		assertEquals("2,1001,取消支付,A100", results.get(0));
		assertTrue(activity.isFinishing());
		BeldaNorSDK.sPayOrder = null;
		assertTrue(back(activity));
		assertEquals(1, results.size());
	}

	@Test
	public void backOnOtherPages() throws Exception {
		BeldaNorSDKActivity activity = payOn("/pages/start.jsp");
		WebView view = visit(activity, "/pages/start.jsp");
		// On /go_gotoGrcode and tvGbPay.jsp, back shows a dialog, and confirming it returns to
		// start.jsp.
		for (String page : new String[] { "/go_gotoGrcode", "/pages/tv/tvGbPay.jsp" }) {
			visit(activity, page);
			assertTrue(back(activity));
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			ok();
			assertEquals(host + "/pages/start.jsp", view.getUrl());
		}
		// registerNotice.jsp shows a toast on back; another page simply goes back one entry
		// without finishing.
		visit(activity, "/pages/registerNotice.jsp");
		back(activity);
		assertEquals("建议绑定电话号码，以便找回密码", ShadowToast.getTextOfLatestToast());
		visit(activity, "/pages/other.jsp");
		back(activity);
		assertEquals(host + "/pages/registerNotice.jsp", view.getUrl());
		assertFalse(activity.isFinishing());
		// Once a payment has succeeded, back on /go_gotoGrcode finishes at once, and the whole
		// test leaves results empty.
		BeldaNorSDKActivity.mPaySuccess = true;
		visit(activity, "/go_gotoGrcode");
		back(activity);
		assertTrue(activity.isFinishing());
		assertTrue(results.isEmpty());
	}

	@Test
	public void unionPayGetsATnThenReportsThePluginsAnswer() throws Exception {
		BeldaNorSDKActivity activity = payOn("/pages/tv/tvPayView1.jsp");
		((ExtendibleJS) shadowOf(web(activity)).getJavascriptInterface("android")).unionPay(order("A200", "").toString());
		// The TN comes from a background request, so the test waits until the plugin has been
		// started.
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent plugin = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The plugin gets the reply as its "tn", after a request to cpp_purchaseOrder with the
		// order code.
		assertEquals("TNA200", plugin.getStringExtra("tn"));
		assertTrue(TestApp.got("/common/cpp_purchaseOrder?orderCode=A200"));
		// A "success" answer reports 1, 1000, shows a toast and clears sPayOrder.
		shadowOf(activity).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("1,1000,支付成功,A200", results.get(0));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertNull(BeldaNorSDK.sPayOrder);
	}

	@Test
	public void pluginAnswersAndAMissingTn() throws Exception {
		BeldaNorSDKActivity activity = payOn("/pages/start.jsp");
		for (String answer : new String[] { "fail", "cancel", "other" }) {
			// Reset each round because handling an answer clears the order, as the previous test
			// shows.
			BeldaNorSDK.sPayOrder = new PayOrder(order("B1", ""));
			activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", answer));
			results.add(ShadowToast.getTextOfLatestToast());
		}
		// "fail" and any unknown answer both count as failure; "cancel" reports status 2.
		assertEquals("[3,1003,支付失败,B1, 支付失败, 2,1001,取消支付,B1, 取消支付, 3,1003,支付失败,B1, 支付失败]", results.toString());
		results.clear();
		((ExtendibleJS) shadowOf(web(activity)).getJavascriptInterface("android")).unionPay(order("", "").toString());
		// With an empty order code no plugin starts. The failure arrives from the request thread
		// through the handler, hence the wait.
		await(() -> !results.isEmpty());
		assertEquals("3,1003,支付失败,", results.get(0));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void pageFinishedPaymentsAreReportedAsTheHandlerMapsThem() throws Exception {
		BeldaNorSDKActivity activity = payOn("/pages/start.jsp");
		ExtendibleJS js = (ExtendibleJS) shadowOf(web(activity)).getJavascriptInterface("android");
		for (int code = BeldaNorSDKActivity.PAY_SUCCESS; code <= BeldaNorSDKActivity.PAY_FAIL; code++) {
			// Reset each round so that each reading of mPaySuccess reflects only that code.
			BeldaNorSDKActivity.mPaySuccess = false;
			js.payResult(order("C" + code, "").toString(), code);
			// The handler runs the posted code only when the looper is idled.
			TestApp.idle();
			results.add(BeldaNorSDKActivity.mPaySuccess + " " + ShadowToast.getTextOfLatestToast());
		}
		// The first three codes count as success and set the flag. Codes 3, 4 and 5 report cancel,
		// in progress and failure, and none of them set it.
		assertEquals("[1,1000,支付成功,C0, true 支付成功, 1,1000,支付成功,C1, true 支付成功, 1,1000,支付成功,C2, true 支付成功, "
				+ "2,1001,取消支付,C3, false 取消支付, 1,1002,交易正在处理,C4, false 交易正在处理, 3,1003,支付失败,C5, false 支付失败]",
				results.toString());
	}

	@Test
	public void pageAlertsAndLoadErrorsShowDialogs() throws Exception {
		BeldaNorSDKActivity activity = payOn("/pages/start.jsp");
		WebView view = visit(activity, "/pages/start.jsp", "/pages/next.jsp");
		ShadowWebView web = shadowOf(view);
		boolean[] confirmed = new boolean[1];
		// A page alert is shown as a toast and a dialog; confirming the dialog confirms the
		// JsResult.
		web.getWebChromeClient().onJsAlert(view, host, "库存不足", new JsResult(r -> confirmed[0] = r.getResult()));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		ok();
		assertTrue(confirmed[0]);

		// After a load error on a page with history, confirming goes back. On the first page,
		// confirming finishes the activity.
		web.getWebViewClient().onReceivedError(view, -2, "网络错误", host + "/pages/next.jsp");
		ok();
		assertEquals(host + "/pages/start.jsp", view.getUrl());
		assertFalse(activity.isFinishing());
		web.getWebViewClient().onReceivedError(view, -2, "网络错误", host + "/pages/start.jsp");
		ok();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payOrderJsonRoundTripAndValidity() throws Exception {
		PayOrder order = new PayOrder(order("D1", host).put(PayOrder.PRIVATEINFO, "x"));
		// Rebuilding from toJson gives the same toString, private info included.
		assertEquals(order.toString(), new PayOrder(order.toJson()).toString());
		assertTrue(order.isValid());
		// Each of an empty order, an empty name, a price of 0 and a quantity of -1 alone makes a
		// valid order invalid.
		for (String[] bad : new String[][] { { PayOrder.ORDER, "" }, { PayOrder.NAME, "" }, { PayOrder.PRICE, "0" }, { PayOrder.QUANTITY, "-1" } }) {
			assertFalse(bad[0], new PayOrder(order("D1", host).put(bad[0], bad[1])).isValid());
		}
	}
}
