/*
 * Hosts the payment web pages in a full-screen WebView and turns payment outcomes into calls on
 * BeldaNorSDK.sPayCallBack. onCreate loads the URL passed in the PARAM extra. initWebView keeps
 * links under ServerConfig.HOST inside the view and exposes ExtendibleJS to page scripts.
 * onKeyDown decides what the back key does based on the current page URL. Results arrive either
 * through onActivityResult, as a "pay_result" extra, or as PAY_ messages on the static sHandler;
 * both paths report the order in BeldaNorSDK.sPayOrder, clear it, then close the activity or go
 * back in history.
 */
package cn.beldanor.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class BeldaNorSDKActivity extends Activity
{
	/**
	 * Static, so every onCreate overwrites it; dialogs, toasts and the handler use it to reach the
	 * newest activity instance.
	 */
	private static Context mContext = null;
	private WebView mWebView = null;
	private String mTargetURL = null;
	protected final static String PARAM = "PARAM";
	/**
	 * Read by onKeyDown: while false, the QR-code and coin-payment pages ask before leaving; when
	 * true, those pages finish the activity instead.
	 */
	protected static boolean mPaySuccess = false;
	/**
	 * Recreated in each onCreate, so it belongs to the creating thread's looper and to the newest
	 * instance's mWebView.
	 */
	protected static HandlePayResultHandler sHandler = null;
	/**
	 * Values of Message.what understood by HandlePayResultHandler; the three success variants are
	 * all reported the same way, as success.
	 */
	public final static int PAY_SUCCESS = 0;
	public final static int PAY_SUCCESS_BUT_SIGNERROR = 1;
	public final static int PAY_SUCCESS_BUT_NOSIGN = 2;
	public final static int PAY_CANCEL = 3;
	public final static int PAY_HANDLING = 4;
	public final static int PAY_FAIL = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		sHandler = new HandlePayResultHandler();
		mWebView = new WebView(mContext);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mWebView);
		initWebView();
		mTargetURL = getIntent().getStringExtra(PARAM);
		// An empty extra or the literal string "null" counts as missing; the activity then stays
		// open showing an empty WebView.
		if(mTargetURL == null || mTargetURL.equals("") || mTargetURL.equals("null"))
		{
			Log.e("BeldaNorSDKActivity", "mTargetURL is null. return .");
			return;
		}
		else
		{
			mWebView.loadUrl(mTargetURL);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setPluginsEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// A JavaScript alert shows both a short toast and a modal dialog; the page script stays
		// blocked until the button calls result.confirm(), and returning true stops the WebView
		// from showing its own alert.
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						result.confirm();
						dialog.cancel();
					}
				});

				// Not cancelable, so the back key cannot dismiss the dialog without the JsResult
				// being confirmed.
				builder.setCancelable(false);
				builder.create();
				builder.show();
				return true;
			};
		});

		mWebView.requestFocusFromTouch();
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Only URLs under ServerConfig.HOST + "/" stay in this WebView; for example HOST +
				// "/pages/registerNotice.jsp" loads here, while any other address goes to an
				// external ACTION_VIEW activity. Returning true in both cases stops the WebView
				// from loading the URL itself.
				if(url.startsWith(ServerConfig.HOST + "/"))
					view.loadUrl(url);
				else
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(description).setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// After a load error, confirming the dialog returns to the previous page,
						// or closes the activity when there is no history to go back to.
						if(mWebView.canGoBack())
							mWebView.goBack();
						else
							BeldaNorSDKActivity.this.finish();
						dialog.cancel();
					}
				});
				builder.setCancelable(false);
				builder.create();
				builder.show();
			}
			
			@Override
			public void onLoadResource(WebView view, String url)
			{				
				super.onLoadResource(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
			}
		});

		// Page scripts reach the ExtendibleJS instance as the global object "android"; this relies
		// on JavaScript being enabled above.
		mWebView.addJavascriptInterface(new ExtendibleJS(this), "android");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only a first, non-repeated back press with WebView history is handled here; anything
		// else, including back with no history, falls to the default handling, which closes the
		// activity.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && event.getRepeatCount() == 0)
		{
			long downTime = SystemClock.uptimeMillis();
			// On every back press handled here, a synthetic DEL key-down is dispatched to this
			// activity before any page-specific check.
			dispatchKeyEvent(new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
			
			// On either pay-view page the back key never navigates back: it reports a cancel (2,
			// 1001) for the pending order, if there is one, and closes the activity.
			if (mWebView.getUrl().equals(ServerConfig.HOST + "/pages/tv/tvPayView1.jsp") || mWebView.getUrl().equals(ServerConfig.HOST + "/pages/tv/tvPayView2.jsp")) {
				BeldaNorSDK.LOG("onKeyDown里面，当前页面是订单详情页面，" +
						"设置不能从订单详情页面返回到下订单的页面，这里默认返回true");
				if (BeldaNorSDK.sPayCallBack != null && BeldaNorSDK.sPayOrder != null) {
					BeldaNorSDK.sPayCallBack.payResult(2, 1001,
							ResultCode.getDescription(1001),
							BeldaNorSDK.sPayOrder.getOrder());
				}
				finish();
				return true;
			} else if (mWebView.getUrl().equals(ServerConfig.HOST + "/go_gotoGrcode") || mWebView.getUrl().equals(ServerConfig.HOST + "/o_gotoGrcode")) {
				// When mPaySuccess is true, finish() is called but control continues into the
				// later URL checks and ends at goBack() with true returned.
				if(mPaySuccess == false)
				{
					BeldaNorSDK.LOG("onKeyDown里面，当前页面是二维码页面");
					new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否要退出该页面？").setPositiveButton("是", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// "Yes" steps back one page; the activity stays open.
							mWebView.goBack();
						}
					})
					.setNegativeButton("否", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.cancel();
						}
					}).show();
					return true;
				}
				else
				{
					BeldaNorSDK.LOG("onKeyDown里面，mPaySuccess is true");
					finish();
				}
			}

			// Same confirm-before-leaving rule as the QR-code pages, applied to the coin-payment
			// page.
			if (mWebView.getUrl().equals(ServerConfig.HOST + "/pages/tv/tvGbPay.jsp")) {
				if(mPaySuccess == false)
				{
					BeldaNorSDK.LOG("onKeyDown里面，当前是用致家币支付的页面");
					new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否取消用致家币支付？").setPositiveButton("是", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							mWebView.goBack();
						}
					})
					.setNegativeButton("否", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.cancel();
						}
					}).show();
					return true;
				}
				else
				{
					BeldaNorSDK.LOG("onKeyDown里面，mPaySuccess is true");
					finish();
				}
			}
			// On this page the back key is swallowed: it only shows a toast and never navigates.
			if(mWebView.getUrl().equals(ServerConfig.HOST + "/pages/registerNotice.jsp"))
			{
				Toast.makeText(mContext, "建议绑定电话号码，以便找回密码", Toast.LENGTH_SHORT).show();
				return true;
			}

			// Any other page with history simply goes back one step.
			mWebView.goBack();
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A null Intent is ignored entirely: there is no callback and no navigation.
		if(data != null)
		{
			// The value is matched case-insensitively: "success" maps to (1, 1000), "cancel" to
			// (2, 1001), and "fail" or any other text to (3, 1003).
			String str = data.getExtras().getString("pay_result");
			if(str.equalsIgnoreCase("success"))
			{
				BeldaNorSDK.LOG("银联返回支付成功");
				if(BeldaNorSDK.sPayCallBack != null)
				{
					if (BeldaNorSDK.sPayOrder != null) {
						BeldaNorSDK.sPayCallBack.payResult(1, 1000, 
								ResultCode.getDescription(1000), 
								BeldaNorSDK.sPayOrder.getOrder());
					}
				}
				Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
			}
			else if(str.equalsIgnoreCase("fail"))
			{
				BeldaNorSDK.LOG("银联返回支付失败");
				if(BeldaNorSDK.sPayCallBack != null)
				{
					if (BeldaNorSDK.sPayOrder != null) {
						BeldaNorSDK.sPayCallBack.payResult(3, 1003, 
								ResultCode.getDescription(1003), 
								BeldaNorSDK.sPayOrder.getOrder());
					}
				}
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
			}
			else if(str.equalsIgnoreCase("cancel"))
			{
				BeldaNorSDK.LOG("银联返回用户取消支付");
				if(BeldaNorSDK.sPayCallBack != null)
				{
					if (BeldaNorSDK.sPayOrder != null) {
						BeldaNorSDK.sPayCallBack.payResult(2, 1001, 
								ResultCode.getDescription(1001), 
								BeldaNorSDK.sPayOrder.getOrder());
					}
				}
				Toast.makeText(mContext, "取消支付", Toast.LENGTH_LONG).show();
			}
			else
			{
				BeldaNorSDK.LOG("银联返回,未定义的返回码");
				if(BeldaNorSDK.sPayCallBack != null)
				{
					if (BeldaNorSDK.sPayOrder != null) {
						BeldaNorSDK.sPayCallBack.payResult(3, 1003, 
								ResultCode.getDescription(1003), 
								BeldaNorSDK.sPayOrder.getOrder());
					}
				}
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
			}
			
			// Cleared after reporting so a later result cannot report the same order; every
			// callback above is skipped while this is null.
			BeldaNorSDK.sPayOrder = null;
			
			// From a pay-view page with history the activity closes; otherwise the WebView goes
			// back one page.
			if (mWebView.canGoBack() && (mWebView.getUrl().equals(ServerConfig.HOST + "/pages/tv/tvPayView1.jsp") 
					|| mWebView.getUrl().equals(ServerConfig.HOST + "/pages/tv/tvPayView2.jsp"))) {
				finish();
			} else {
				mWebView.goBack();
			}
		}
	}

	@Override
	public void finish()
	{
		BeldaNorSDK.LOG("BeldaNorSDKActivity-->finish已经结束");
		super.finish();
	}

	/**
	 * Runs on the looper sHandler was created on and uses the enclosing instance's mWebView, so
	 * each message acts on the activity that created the current sHandler.
	 */
	class HandlePayResultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// PAY_SUCCESS, PAY_SUCCESS_BUT_NOSIGN and PAY_SUCCESS_BUT_SIGNERROR give (1, 1000);
			// PAY_CANCEL gives (2, 1001); PAY_HANDLING gives (1, 1002); PAY_FAIL gives (3, 1003).
			// Each case also shows a toast.
			switch (msg.what) {
				case PAY_SUCCESS:
				case PAY_SUCCESS_BUT_NOSIGN:
				case PAY_SUCCESS_BUT_SIGNERROR:
					BeldaNorSDK.LOG("HandlePayResultHandler 支付成功");
					if(BeldaNorSDK.sPayCallBack != null)
					{
						if (BeldaNorSDK.sPayOrder != null) {
							BeldaNorSDK.sPayCallBack.payResult(1, 1000, 
									ResultCode.getDescription(1000), 
									BeldaNorSDK.sPayOrder.getOrder());
						}
					}
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
					break;
				case PAY_CANCEL:
					BeldaNorSDK.LOG("HandlePayResultHandler 取消支付");
					if(BeldaNorSDK.sPayCallBack != null)
					{
						if (BeldaNorSDK.sPayOrder != null) {
							BeldaNorSDK.sPayCallBack.payResult(2, 1001, 
									ResultCode.getDescription(1001), 
									BeldaNorSDK.sPayOrder.getOrder());
						}
					}
					Toast.makeText(mContext, "取消支付", Toast.LENGTH_LONG).show();
					break;
				case PAY_HANDLING:
					BeldaNorSDK.LOG("HandlePayResultHandler 正在处理交易");
					if(BeldaNorSDK.sPayCallBack != null)
					{
						if (BeldaNorSDK.sPayOrder != null) {
							BeldaNorSDK.sPayCallBack.payResult(1, 1002, 
									ResultCode.getDescription(1002), 
									BeldaNorSDK.sPayOrder.getOrder());
						}
					}
					Toast.makeText(mContext, "交易正在处理", Toast.LENGTH_LONG).show();
					break;
				case PAY_FAIL:
					BeldaNorSDK.LOG("HandlePayResultHandler 支付失败");
					if(BeldaNorSDK.sPayCallBack != null)
					{
						if (BeldaNorSDK.sPayOrder != null) {
							BeldaNorSDK.sPayCallBack.payResult(3, 1003, 
									ResultCode.getDescription(1003), 
									BeldaNorSDK.sPayOrder.getOrder());
						}
					}
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
					break;
				// An unknown what value reports nothing, but still reaches the order clearing and
				// navigation below.
				default:
					break;
			}
			
			// Same steps as after onActivityResult: drop the order, then finish from a pay-view
			// page or go back otherwise.
			BeldaNorSDK.sPayOrder = null;
			
			if (mWebView.canGoBack() && (mWebView.getUrl().equals(ServerConfig.HOST + "/pages/tv/tvPayView1.jsp") 
					|| mWebView.getUrl().equals(ServerConfig.HOST + "/pages/tv/tvPayView2.jsp"))) {
				finish();
			} else {
				mWebView.goBack();
			}
			super.handleMessage(msg);
		}
	}
}
