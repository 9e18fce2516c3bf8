// Stand-in for the app's native library bridge Speex (a JNI lib no registry serves): the key that signs
// web page URLs comes from the system property "shop.secret.key"; the API replacement server reads the
// same setting through this class, so both sides agree.
package com.boamihua.bmhshuihulu.rtmp;

public class Speex {

	public static final String DEFAULT_SECRET_KEY = "shop-stand-in-key";

	public static String getSecretKey() {
		return System.getProperty("shop.secret.key", DEFAULT_SECRET_KEY);
	}
}
