// Stand-in for Baidu mobstat's StatService (analytics SDK no registry serves): sends nothing anywhere,
// it only records each call it gets in calls ("event ID LABEL ACC", "resume NAME", "pause NAME").
package com.baidu.mobstat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;

public class StatService {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String eventId, String label, int acc) {
		calls.add("event " + eventId + " " + label + " " + acc);
	}

	public static void onResume(Context context) {
		calls.add("resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		calls.add("pause " + context.getClass().getName());
	}
}
