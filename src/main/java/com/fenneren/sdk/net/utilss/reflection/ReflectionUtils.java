/*
 * Collects the instance fields of a class and its superclasses, keyed by name and made accessible,
 * for JsonUtility to set. discoverType builds a new TypeInfo on each call, with no caching.
 */
package com.fenneren.sdk.net.utilss.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射工具: 找出一个类的属性(字段名与类型)
 */
public class ReflectionUtils {

	public static class TypeInfo<T> {

		public final Class<T> type;

		/** property name -> field, the class's own and its superclasses' (no static fields) */
		public final Map<String, Field> properties = new HashMap<String, Field>();

		TypeInfo(Class<T> type) {
			this.type = type;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					// The class itself is walked first, so a subclass field hides a superclass
					// field of the same name.
					if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || properties.containsKey(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					properties.put(f.getName(), f);
				}
			}
		}
	}

	public static <T> TypeInfo<T> discoverType(Class<T> type) {
		return new TypeInfo<T>(type);
	}
}
