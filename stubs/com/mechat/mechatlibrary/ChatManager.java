// Stand-in for the Mechat SDK's ChatManager: tells the SDK version (dotted digits).
package com.mechat.mechatlibrary;

public class ChatManager {

	public static String getSdkVersion() {
		// Always this fixed string here, not the version of the SDK actually present.
		return "1.0.0";
	}
}
