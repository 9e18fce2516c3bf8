package app.util;

import com.google.gson.Gson;

/**
 * Gives every caller one Gson instance, created when the class loads.
 */
public class GsonHolder {

	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
