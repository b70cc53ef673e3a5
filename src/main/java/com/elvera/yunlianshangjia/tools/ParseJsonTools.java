/*
 * Converts a JSON object string into a HashMap of its top-level keys and unconverted values, such
 * as nested JSONObject instances.
 */
package com.elvera.yunlianshangjia.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonTools {

	// 获取json 返回map
	@SuppressWarnings({ "rawtypes" })
	public static Map parseJSONString(String JSONString) {

		Map maps = null;

		// The text "Exception", null and empty input return null; malformed JSON returns an empty
		// map after printing the error.
		if ("Exception".equals(JSONString)) {
			return null;
		}else{
			maps = new HashMap();
			if (JSONString != null && !JSONString.equals("")) {
				try {
					JSONObject jsonObj = new JSONObject(JSONString);
					Iterator<String> keys = jsonObj.keys();

					while (keys.hasNext()) {
						String key = keys.next();
						Object value = jsonObj.get(key);

						maps.put(key, value); }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				maps = null;
			}
			return maps;
		}
	}
}
