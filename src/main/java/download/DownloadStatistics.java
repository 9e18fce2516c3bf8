/*
 * Records a finished APK. It logs a stat event when integralId is nonzero, then stores the file's
 * MD5 in settings under "Apk:" followed by the package name.
 */
package download;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.game.IntegralCenterActivity;

import java.io.FileNotFoundException;

public class DownloadStatistics {

	public static void reportComplete(int integralId,String packageName,String path){
		try {
			if(integralId!=0){
				ApiClient.getInstance().logStatEvent("JiFenQiang_Download_Complete_"+integralId, packageName);
			}
			String hash = IntegralCenterActivity.computeMd5(path);
			SettingsPrefs.putString("Apk:"+packageName, hash);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
}
