/*
 * Looks up resource ids by type and name in the app's own package through Resources.getIdentifier,
 * which returns 0 when no such resource exists.
 */
package com.fenrelia.gamesdk.utils;

import android.content.Context;

/**
 * Resource ids by name in the app's own package.
 */
public class ResUtil {

	public static int layout(Context context, String name) {
		return getId(context, "layout", name);
	}

	public static int id(Context context, String name) {
		return getId(context, "id", name);
	}

	public static int style(Context context, String name) {
		return getId(context, "style", name);
	}

	private static int getId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
