/*
 * Screenshot and upload helpers. takeScreenshotForActivity draws the window's decor view into a
 * new ARGB bitmap, and convertToBitmap decodes an image file. savePhotoToServer sends a bitmap as
 * a JPEG POST body on a new thread. The result goes to ISharePicCallBack on that thread: 1 with
 * the reply text, or 2 with null after any exception or non-200 status.
 */
package com.myApplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 截图，读取图片，并把图片上传到服务器
 */
public class Screenshot {
	/**
	 * 上传结果的回调：1 成功（output 是服务器的回复），2 失败（output 为 null）
	 */
	public interface ISharePicCallBack {
		public void shareResult(int result, String output);
	}

	// 把界面画到一张图上
	public static Bitmap takeScreenshotForActivity(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Uses the view's current size, so it must run after layout; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	// 读取图片文件
	public static Bitmap convertToBitmap(String path) {
		// Gives null when the file cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	// 在线程里把图片以 JPEG 格式 POST 到服务器
	public static void savePhotoToServer(final String url, final Bitmap bitmap, final ISharePicCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					Log.e("Screenshot", "upload url = " + url);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					HttpPost post = new HttpPost(url);
					post.setEntity(new ByteArrayEntity(out.toByteArray()));
					DefaultHttpClient client = new DefaultHttpClient();
					// Turns off Expect: 100-continue, so the body is sent with the request.
					HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
					HttpResponse response = client.execute(post);
					// A non-200 reply is thrown so that it ends in the same failure callback as
					// network errors.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new Exception(response.getStatusLine().getReasonPhrase());
					}
					callBack.shareResult(1, EntityUtils.toString(response.getEntity()));
				} catch (Exception e) {
					e.printStackTrace();
					callBack.shareResult(2, null);
				}
			}
		}.start();
	}
}
