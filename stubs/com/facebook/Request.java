/*
 * Stand-in for the Facebook SDK's graph requests (a sign-in service, not rebuilt here): the "me"
 * request answers with the person that Session.setSignedInUser set, posted to the main looper.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/**
	 * Returns nothing and makes no network call here, while the SDK's executeAsync sends the
	 * request and returns a RequestAsyncTask.
	 */
	public void executeAsync() {
		final GraphUser user = session.isOpened() && Session.signedInUser != null
				? new GraphUser(Session.signedInUser) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(user, new Response());
			}
		});
	}
}
