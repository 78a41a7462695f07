/*
 * JavaScript bridge for the payment page. Both entry points first replace BeldaNorSDK.sPayOrder
 * with the order parsed from the page's JSON, and return silently if it does not parse. unionPay
 * asks the server for a TN on an HttpThread and starts the plugin on the UI thread. payResult
 * passes the page's own code to BeldaNorSDKActivity.sHandler.
 */
package cn.beldanor.sdk;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面调用的接口，在 BeldaNorSDKActivity 中以 "android" 注册
 */
public class ExtendibleJS {
	private final BeldaNorSDKActivity mActivity;

	public ExtendibleJS(BeldaNorSDKActivity activity) {
		mActivity = activity;
	}

	/**
	 * 银联支付：向服务器取得订单的 TN，再启动银联插件，插件的结果回到 onActivityResult 的 "pay_result"
	 */
	@JavascriptInterface
	public void unionPay(String orderJson) {
		if (!setOrder(orderJson)) {
			return;
		}
		HttpThread thread = new HttpThread(PayConfig.getTNUrl + BeldaNorSDK.sPayOrder.getOrder());
		thread.setCallBack(new HttpThread.IHttpResult() {
			@Override
			public void httpResult(int status, final String content) {
				// A non-OK status or an empty body is reported as PAY_FAIL through the handler;
				// the plugin is started only when a TN arrived.
				if (status != HTTP_OK || content.equals("")) {
					BeldaNorSDK.LOG("没有取得 TN");
					BeldaNorSDKActivity.sHandler.sendEmptyMessage(BeldaNorSDKActivity.PAY_FAIL);
					return;
				}
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setClassName(mActivity, "com.unionpay.uppay.PayActivity");
						intent.putExtra("tn", content);
						mActivity.startActivityForResult(intent, 10);
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * 页面自己完成的支付（二维码、致家币）：code 是 BeldaNorSDKActivity 的 PAY_* 之一
	 */
	@JavascriptInterface
	public void payResult(String orderJson, int code) {
		if (!setOrder(orderJson)) {
			return;
		}
		// The three success codes set mPaySuccess before the message is queued, so the flag is
		// already set when the handler runs.
		if (code == BeldaNorSDKActivity.PAY_SUCCESS || code == BeldaNorSDKActivity.PAY_SUCCESS_BUT_SIGNERROR
				|| code == BeldaNorSDKActivity.PAY_SUCCESS_BUT_NOSIGN) {
			BeldaNorSDKActivity.mPaySuccess = true;
		}
		BeldaNorSDKActivity.sHandler.sendEmptyMessage(code);
	}

	private boolean setOrder(String orderJson) {
		try {
			BeldaNorSDK.sPayOrder = new PayOrder(new JSONObject(orderJson));
			return true;
		} catch (JSONException e) {
			BeldaNorSDK.LOG("订单格式错误：" + orderJson);
			return false;
		}
	}
}
