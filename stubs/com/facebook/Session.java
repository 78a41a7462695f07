/*
 * Stand-in for the Facebook SDK's session (a sign-in service, not rebuilt here). There is no
 * Facebook login: the signed-in person is whoever a test or a run sets with setSignedInUser, and
 * nobody is by default. Status callbacks are posted to the main looper, never called from inside
 * the call that causes them.
 */
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			// The activity is ignored here; the SDK uses it to start the permission dialog.
			this.permissions = permissions;
		}
	}

	static Map<String, Object> signedInUser;
	private static Session activeSession;

	private final StatusCallback callback;
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CLOSED_LOGIN_FAILED;
	private String accessToken;

	private Session(StatusCallback callback) {
		this.callback = callback;
	}

	/** The person that a login signs in, with their fields ("id", "name", "gender", "locale"...); null for nobody. */
	public static void setSignedInUser(Map<String, Object> user) {
		signedInUser = user;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(callback);
		if (signedInUser != null) {
			session.state = SessionState.OPENED;
			session.accessToken = UUID.randomUUID().toString();
			session.permissions.add("public_profile");
		}
		activeSession = session;
		session.postState();
		return session;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		// Grants the permissions at once, with no SDK login dialog and no chance of refusal.
		permissions.addAll(request.permissions);
		state = SessionState.OPENED_TOKEN_UPDATED;
		postState();
	}

	public void closeAndClearTokenInformation() {
		// No callback is posted here, while the SDK's close notifies the status callback with the
		// closed state.
		state = SessionState.CLOSED;
		accessToken = null;
		permissions.clear();
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	private void postState() {
		final SessionState posted = state;
		final Exception error = posted.isOpened() ? null : new FacebookException("nobody is signed in");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.call(Session.this, posted, error);
			}
		});
	}
}
