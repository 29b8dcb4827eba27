// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.util;

import org.json.JSONObject;

public class JSUtil {
	/** The value as a JS string literal. */
	public static String wrapJsVar(String value) {
		return JSONObject.quote(value);
	}
}
