package app.util;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * ImageSpan that only passes the context and drawable resource id to its superclass.
 */
public class EllipsisImageSpan extends ImageSpan {

	public EllipsisImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}
}
