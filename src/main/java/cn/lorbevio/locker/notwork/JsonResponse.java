/*
 * Parses a reply body into a JSON object and reads its rlt_code and rlt_msg fields. A parse that
 * throws JSONException or yields null leaves an empty object, so the getters still work.
 */
package cn.lorbevio.locker.notwork;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class JsonResponse {
	private JSONObject json;

	private String code = "";

	private String msg = "";

	public JsonResponse(String s) {
		try {
			json = JSONObject.parseObject(s);
			if (json == null) {
				json = new JSONObject();
				return;
			}
			// fastjson's getString returns null for a missing key, so code and msg can be null for
			// parsed JSON without them. When parsing fails they stay as empty strings.
			code = json.getString("rlt_code");
			msg = json.getString("rlt_msg");
		} catch (JSONException e) {
			json = new JSONObject();
		}
	}

	public String getCode() {
		return code;
	}

	public String getString(String key) {
		return json.getString(key);
	}
	/**
	 * getIntValue and getLongValue return 0 for a missing key instead of throwing.
	 */
	public int getInt(String key) {
		return json.getIntValue(key);
	}

	public String getMsg() {
		return msg;
	}

	public long getLong(String key) {
		return json.getLongValue(key);
	}

	public JSONObject getJson() {
		return json;
	}

	public JSONObject getJsonObject(String key) {
		return json.getJSONObject(key);
	}

}
