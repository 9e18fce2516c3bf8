/*
 * Looks up a resource id by type and name in the app's own package, returning 0 when nothing
 * matches.
 */
package mechat.sdk;

import android.content.Context;

public class ResourceUtil {

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
