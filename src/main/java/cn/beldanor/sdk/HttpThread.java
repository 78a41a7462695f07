/*
 * Performs one HTTP GET on a background thread and passes the response body, or an error, to an
 * IHttpResult callback. The constructor stores the URL and creates an HttpAccess. run() gets a
 * response from HttpAccess.request, reads the body into one string, calls the callback, and
 * finally shuts down the client that request created. setCallBack must be called before start(),
 * and the callback runs on this worker thread, not the caller's.
 */
package cn.beldanor.sdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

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

public class HttpThread extends Thread{
	public interface IHttpResult 
	{
		static int HTTP_OK = 1;
		static int HTTP_ERROR_TIMEOUT = 2;
		/**
		 * status is HTTP_OK with the body, or HTTP_ERROR_TIMEOUT with null content for any
		 * IOException, not only for timeouts.
		 */
		void httpResult(int status, String content);
	}
	
	
	private String mUrl = null;
	private IHttpResult mCallBack = null;
	private HttpAccess mHttpAccess = null;
	
	class HttpAccess

	{
		public final static String DEF_ENCODING = "UTF-8";
		/**
		 * 5000 ms, used as both the connect timeout and the socket read timeout.
		 */
		public final static int DEF_TIMEOUT = 5 * 1000;
	
		private String mEncoding = DEF_ENCODING;
		private int mTimeout = DEF_TIMEOUT;
		private HttpClient mClient = null;
	    
	    public final void setEncoding(String encoding) {
	        mEncoding = encoding;
	    }
	    
	    public final void setTimeout(int timeout) {
	        mTimeout = timeout;
	    }
	    
	    /**
	     * Builds a new client for each request, each with its own thread-safe connection manager;
	     * http uses port 80 and https port 443. A timeout of zero or less leaves the library's
	     * defaults in place.
	     */
	    private HttpClient createHttpClient() {
	        final HttpParams params = new BasicHttpParams();

	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, mEncoding);
	        HttpProtocolParams.setUseExpectContinue(params, true);

	        if (mTimeout > 0) {
	            HttpConnectionParams.setConnectionTimeout(params, mTimeout);
	            HttpConnectionParams.setSoTimeout(params, mTimeout);
	        }
	        
	        final SchemeRegistry schemeRegistry = new SchemeRegistry();
	        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	        final ClientConnectionManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
	        
	        return new DefaultHttpClient(connManager, params);
	    }
	    
		public HttpResponse request(String url)
				throws IOException 
		{
			HttpGet httpGet = new HttpGet(url);
			// Replaces mClient on every call; the finally block in run() shuts down whichever
			// client was created last.
			mClient = createHttpClient();
			HttpResponse httpResponse = mClient.execute(httpGet);
			final StatusLine statusLine = httpResponse.getStatusLine();
			// Status 200 and 206 pass; any other status becomes an IOException carrying the reason
			// phrase, which run() reports as HTTP_ERROR_TIMEOUT. A missing status line skips the
			// check.
			if(statusLine != null) {
				final int statusCode = statusLine.getStatusCode();
				if (HttpStatus.SC_OK != statusCode && HttpStatus.SC_PARTIAL_CONTENT != statusCode) 
				{
					throw new IOException(statusLine.getReasonPhrase());
				}
			}
			
			return httpResponse;
		}

	}
	
	public void setCallBack(IHttpResult callback)
	{
		mCallBack = callback;
	}
	
	public HttpThread(String url)
	{
		mUrl = url;
		mHttpAccess=new HttpAccess();
	}
	
	@Override
	public void run()
	{
		try 
		{
			Log.e("HttpGetThread","run ：url = " + mUrl);
			HttpResponse httpResponse = mHttpAccess.request(mUrl);
			// The body is decoded with the platform default charset; mEncoding only sets the
			// request's content-charset parameter.
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));  
	        StringBuffer stringBuffer = new StringBuffer();
	        String str = "";  
	        // readLine drops line terminators, so a body "a\nb" is delivered as "ab".
	        while ((str = bufferedReader.readLine()) != null) {
	            stringBuffer.append(str);  
	        }  
	        str = stringBuffer.toString(); 
	        if(mCallBack != null)
        	{
        		mCallBack.httpResult(IHttpResult.HTTP_OK, str);
        	}
		} 
		catch (IOException e) 
		{
			if(mCallBack != null)
        	{
        		mCallBack.httpResult(IHttpResult.HTTP_ERROR_TIMEOUT, null);
        	}
			e.printStackTrace();
		}
		finally
		{
			// mClient is still null if request failed before assigning it, and then no shutdown is
			// needed.
			if(mHttpAccess.mClient != null)
			{
				mHttpAccess.mClient.getConnectionManager().shutdown();
			}
		}

		super.run();
	}
}
