/*
 * Turns a JSON object into a map keyed by the declared field names of a sample object, filling
 * absent or null entries with a zero-like default chosen by the field's type. All working state is
 * static, and the returned map is the same static instance, cleared on each call, so a later call
 * changes a map returned earlier.
 */
package io.dcloud.H53CF7286.Utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	private static JSONObject obj;
	private static Map<String, Object> valueMap = new HashMap<String, Object>();
	private static Field[] fields;
	private static String key;
	private static Object value;

	public static Map<String, Object> getMap(String jsData, Object object)
			throws JSONException {
		obj = new JSONObject(jsData);
		return getJSONObjectToMap(obj, object);
	}

	public static Map<String, Object> getMap(JSONObject obj, Object object)
			throws JSONException {
		return getJSONObjectToMap(obj, object);
	}

	private static Map<String, Object> getJSONObjectToMap(JSONObject obj,
			Object object) {
		valueMap.clear();
		// Only fields declared on the object's own class are used, not inherited ones; each name
		// becomes a key whether or not the JSON has it.
		fields = object.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);

			key = fields[i].getName().trim();

			try {
				if (obj.isNull(key))
					value = null;
				else
					value = obj.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			valueMap.put(key, getValue(value, fields[i]));
		}
		return valueMap;
	}

	private static Object getValue(Object object, Field field) {
		Class<?> type = field.getType();
		// For example, a missing int field becomes 0, a String field holding "null" becomes "",
		// and a primitive double field becomes null; non-null values are returned unchanged, not
		// converted to the field's type.
		if (object == null || object.toString().equals("null"))
			if (type == String.class)
				object = "";
			else if (type == Integer.class || type == int.class)
				object = 0;
			else if (type == Double.class)
				object = 0.0;
			else if (type == Float.class)
				object = (float) 0;
			else if (type == Long.class)
				object = (long) 0;
			else if (type == Boolean.class)
				object = false;
			else if (type == JSONArray.class)
				object = new JSONArray();
			else
				object = null;

		return object;
	}

}
