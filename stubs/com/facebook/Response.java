/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the answer to a request,
 * which the bridges only pass along.
 */
package com.facebook;

/**
 * Empty here; the SDK's Response carries the graph object and any error.
 */
public class Response {
}
