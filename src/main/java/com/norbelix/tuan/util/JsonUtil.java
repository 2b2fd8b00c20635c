/*
 * Builds failure replies as JSON text in the two reply formats, so parsers can treat a failed
 * request like a server error.
 */
package com.norbelix.tuan.util;

import org.json.JSONObject;

/**
 * Error replies built on the client when a request fails, in the two envelopes the parsers read.
 */
public class JsonUtil {

	/** m.php envelope: {"status":"ERROR","data":{"errMsg":msg}} */
	public static String errorJson(String msg) {
		// JSONObject.quote adds the quotes and escapes the message, so quotes or backslashes in it
		// keep the JSON valid.
		return "{\"status\":\"ERROR\",\"data\":{\"errMsg\":" + JSONObject.quote(msg) + "}}";
	}

	/** api.php envelope: {"errno":errno,"errmsg":msg} */
	public static String errorJson(String errno, String msg) {
		return "{\"errno\":" + JSONObject.quote(errno) + ",\"errmsg\":" + JSONObject.quote(msg) + "}";
	}
}
