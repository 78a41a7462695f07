/*
 * Starts a payment. pay rejects an invalid order at once through the callback with status 3 and
 * code 1003. Otherwise it keeps the order and the callback in the static sPayOrder and
 * sPayCallBack and opens BeldaNorSDKActivity with the order's URL. ExtendibleJS and the payment
 * activity reach the current order and caller through those statics.
 */
package cn.beldanor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * 支付 SDK 的入口
 */
public class BeldaNorSDK {
	public interface PayCallBack {
		/**
		 * @param status
		 *            1：已支付；2：已取消；3：失败
		 * @param code
		 *            结果码，见 ResultCode
		 * @param description
		 *            结果码的说明
		 * @param order
		 *            订单号
		 */
		public void payResult(int status, int code, String description, String order);
	}

	static PayCallBack sPayCallBack = null;
	static PayOrder sPayOrder = null;

	public static void LOG(String msg) {
		Log.d("BeldaNorSDK", msg);
	}

	/**
	 * 开始支付：订单无效时立即回调失败，否则打开支付页面（订单的 URL）
	 */
	public static void pay(Activity activity, PayOrder order, PayCallBack callBack) {
		if (!order.isValid()) {
			LOG("订单无效：" + order);
			callBack.payResult(3, 1003, ResultCode.getDescription(1003), order.getOrder());
			return;
		}
		sPayOrder = order;
		sPayCallBack = callBack;
		Intent intent = new Intent(activity, BeldaNorSDKActivity.class);
		intent.putExtra(BeldaNorSDKActivity.PARAM, order.toJson().optString(PayOrder.URL));
		activity.startActivity(intent);
	}
}
