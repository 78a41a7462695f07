/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the error a request or a
 * dialog reports.
 */
package com.facebook;

/**
 * Only the message constructor exists here; the SDK's class also has constructors that take a
 * cause.
 */
public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
