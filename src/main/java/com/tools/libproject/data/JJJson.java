package com.tools.libproject.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON text that Unity passes in; a key that is missing, or text that is not JSON,
 * gives "".
 */
public class JJJson {
	private JSONObject json;
	public JJJson(String text){
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			json = new JSONObject();
		}
	}
	public String JsonString(String key){
		return json.optString(key, "");
	}
}
