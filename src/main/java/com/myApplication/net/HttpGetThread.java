/*
 * Runs one HTTP GET on a background thread and hands the body to a callback. The constructor
 * stores the URL and builds an HttpAccess. run() calls its request(), which creates a fresh
 * client, executes the GET and throws IOException for any status other than 200 or 206. The body
 * is read line by line into one string and passed with HTTP_OK. Any IOException, including a
 * rejected status, yields HTTP_ERROR_TIMEOUT with a null result. setCallBack should be called
 * before start(), since run() reads mCallBack only after the request finishes.
 */
package com.myApplication.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * http Get 的方式的线程
 *
 */
public class HttpGetThread extends Thread{
	private HttpAccess mHttpAccess;
	private String mUrl;
	//回调接口对象
	private IHttpGetResult mCallBack;
	
	/**
	 * 获得回参的接口
	 *
	 */
	public interface IHttpGetResult{
		//返回成功
		public int HTTP_OK = 1;
		//网络超时
		public int HTTP_ERROR_TIMEOUT = 2;
		
		//返回解析结果
		public void httpResult(int resultStatus,String result);
	}
	
	//设置一个回调函数
	public void setCallBack(IHttpGetResult callBack){
		// The callback is invoked on this worker thread, not on the thread that called start().
		mCallBack = callBack;
	}
	
	
	public HttpGetThread(String url){
		mUrl = url;
		mHttpAccess = new HttpAccess();
		
	}
	
	@Override
	public void run() {
		try {
			Log.e("HttpGetThread", "run url = " + mUrl);
			//具体获得服务器返回的结果数据
			HttpResponse httpResponse = mHttpAccess.request(mUrl);
			HttpEntity he = httpResponse.getEntity();
			// The stream is decoded with the platform default charset; mEncoding only goes into
			// the client's protocol params.
			BufferedReader rd = new BufferedReader(new InputStreamReader(he.getContent()));
			String line = "";
			StringBuffer strBuffer = new StringBuffer();
			// readLine strips line terminators and nothing re-adds them, so a body of "a\nb"
			// reaches the callback as "ab".
			while((line = rd.readLine()) != null){
				strBuffer.append(line);
			}
			String resultJsonString = strBuffer.toString();
			if(mCallBack != null){
				mCallBack.httpResult(IHttpGetResult.HTTP_OK, resultJsonString);
			}
		} catch (IOException e) {
			if(mCallBack != null){
				mCallBack.httpResult(IHttpGetResult.HTTP_ERROR_TIMEOUT, null);
			}
			e.printStackTrace();
		} finally {
			// Closes the request's connection with its connection manager.
			if (mHttpAccess.mClient != null) {
				mHttpAccess.mClient.getConnectionManager().shutdown();
			}
		}
		
		// This thread was created without a Runnable target, so Thread.run() here does nothing.
		super.run();
	}
	
	class HttpAccess {
		public static final int DEF_TIMEOUT = 5000;
		public static final String DEF_ENCODING = HTTP.UTF_8;
		private String mEncoding = DEF_ENCODING;
		private int mTimeout = DEF_TIMEOUT;
		private HttpClient mClient;

		public final void setEncoding(String encoding) {
			mEncoding = encoding;
		}

		public final void setTimeout(int timeout) {
			mTimeout = timeout;
		}

		/**
		 * A new client and connection manager is built for every request. The http scheme on port 80
		 * and the https scheme on port 443 are registered.
		 */
		private HttpClient createHttpClient() {
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, mEncoding);
			HttpProtocolParams.setUseExpectContinue(params, true);

			// A timeout of 0 or less leaves both the connect and read timeouts unset; the default
			// of 5000 ms is applied to both.
			if (mTimeout > 0) {
				HttpConnectionParams.setConnectionTimeout(params, mTimeout);
				HttpConnectionParams.setSoTimeout(params, mTimeout);
			}

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schReg);

			return new DefaultHttpClient(ccm, params);
		}
		
		public HttpResponse request(String url) throws IOException {
			HttpGet get = new HttpGet(url);
			mClient = createHttpClient();
			HttpResponse response = mClient.execute(get);
			StatusLine sl = response.getStatusLine();
			if (sl != null) {
				final int sc = sl.getStatusCode();
				// Example: a 404 throws here with its reason phrase, and run() then reports
				// HTTP_ERROR_TIMEOUT; a missing status line is let through.
				if (HttpStatus.SC_OK != sc &&
					HttpStatus.SC_PARTIAL_CONTENT != sc) {
					throw new IOException(sl.getReasonPhrase());
				}
			}
			return response;
		}
	}
}
