/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the states a session goes
 * through.
 */
package com.facebook;

public enum SessionState {
	/**
	 * Lacks the SDK's CREATED, CREATED_TOKEN_LOADED and OPENING states.
	 */
	OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
