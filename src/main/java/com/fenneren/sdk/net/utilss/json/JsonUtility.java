/*
 * Builds an object of a reflected type from JSON text. It walks the JSON keys, looks each one up
 * among the type's fields, and converts the value to that field's type. createStrongObjectFromJSON
 * parses the text and calls fill. convert calls fill again for nested objects and calls itself for
 * list elements, so nesting recurses to any depth.
 */
package com.fenneren.sdk.net.utilss.json;

import com.fenneren.sdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON 转对象: JSON 的键对应对象的同名属性
 */
public class JsonUtility {

	public static <T> T createStrongObjectFromJSON(ReflectionUtils.TypeInfo<T> typeInfo, String json) throws Exception {
		return fill(typeInfo, new JSONObject(json));
	}

	private static <T> T fill(ReflectionUtils.TypeInfo<T> typeInfo, JSONObject json) throws Exception {
		// The type needs a no-argument constructor of any visibility. Without one,
		// getDeclaredConstructor throws and the whole parse fails.
		Constructor<T> constructor = typeInfo.type.getDeclaredConstructor();
		constructor.setAccessible(true);
		T obj = constructor.newInstance();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Field field = typeInfo.properties.get(key);
			// Keys with no matching field, and JSON nulls, are skipped, so the field keeps its
			// default value: 0, false or null.
			if (field == null || json.isNull(key)) {
				continue;
			}
			field.set(obj, convert(json.get(key), field.getType(), field.getGenericType()));
		}
		return obj;
	}

	private static Object convert(Object value, Class<?> type, Type genericType) throws Exception {
		if (type == String.class) {
			// Any JSON value fits a String field: the number 5 becomes "5", and an object becomes
			// its JSON text.
			return String.valueOf(value);
		}
		if (type == int.class || type == Integer.class) {
			// Numbers are truncated, so 3.9 becomes 3. A string such as " 12 " is trimmed and
			// parsed, and a non-numeric string throws NumberFormatException.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
		}
		if (type == long.class || type == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
		}
		if (type == double.class || type == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString().trim());
		}
		if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
			Type elementType = Object.class;
			if (genericType instanceof ParameterizedType) {
				elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			}
			// Only a plain class is used as the element type. A wildcard or nested generic falls
			// back to Object, and its elements are then stored as raw JSON values.
			Class<?> elementClass = elementType instanceof Class ? (Class<?>) elementType : Object.class;
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.isNull(i) ? null : convert(array.get(i), elementClass, elementClass));
			}
			return list;
		}
		if (value instanceof JSONObject && type != Object.class) {
			return fill(ReflectionUtils.discoverType(type), (JSONObject) value);
		}
		// Any other field type receives the raw JSON value, so a type mismatch throws at
		// field.set.
		return value;
	}
}
