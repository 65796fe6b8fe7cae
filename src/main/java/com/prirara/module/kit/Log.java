/*
 * Turns an object into a one-line "SimpleName:{json}" string by reading its instance fields
 * through reflection. toString walks the class chain from the object's own class up to Object, and
 * appendFields copies each level's fields into one shared JSONObject. Errors at either level are
 * swallowed.
 */
package com.prirara.module.kit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public final class Log implements ModuleKit {

	public static void i(String tag, String msg) {
	}

	public static void d(String tag, String msg) {
	}

	public static void v(String tag, String msg) {
	}

	public static void w(String tag, String msg) {
	}

	public static void e(String tag, String msg, Throwable t) {
	}

	public static void t(String tag, long start, String msg) {
	}

	public static String getTime() {
		return "";
	}

	/**
	 * Returns "" if anything fails, for example a null object, whose getClass() throws before any
	 * text is built.
	 */
	public static String toString(Object object) {
		String result = "";
		try {
			JSONObject jo = new JSONObject();
			StringBuilder sb = new StringBuilder();
			Class<?> cls = object.getClass();
			sb.append(cls.getSimpleName()).append(":");
			// Subclass fields go in first, so a same-named field in a superclass overwrites the
			// subclass value under that key.
			while (cls != null && cls != Object.class) {
				appendFields(object, cls, jo);
				cls = cls.getSuperclass();
			}
			sb.append(jo.toString());
			result = sb.toString();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Any Throwable stops the loop for this class only; fields already put stay in jo.
	 */
	private static void appendFields(Object object, Class<?> cls, JSONObject jo) {
		try {
			Field[] fields = cls.getDeclaredFields();
			for (Field field : fields) {
				int modifiers = field.getModifiers();
				// Static, final and transient fields are left out.
				if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
						|| Modifier.isTransient(modifiers)) {
					continue;
				}
				field.setAccessible(true);
				jo.put(field.getName(), field.get(object));
			}
		} catch (Throwable t) {
		}
	}
}
