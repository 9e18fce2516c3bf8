// Stand-in for the payment gateway SDK's device info helper: the device id is the Android id.
package device;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
