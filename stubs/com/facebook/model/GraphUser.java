/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): a person's fields, as the
 * graph service would give them.
 */
package com.facebook.model;

import java.util.Map;

/**
 * A class over a map here; in the SDK GraphUser is an interface.
 */
public class GraphUser {
	private final Map<String, Object> fields;

	public GraphUser(Map<String, Object> fields) {
		this.fields = fields;
	}

	public String getId() {
		return (String) fields.get("id");
	}

	public String getName() {
		return (String) fields.get("name");
	}

	public Map<String, Object> asMap() {
		return fields;
	}
}
