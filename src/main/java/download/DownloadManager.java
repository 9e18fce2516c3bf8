/*
 * Starts APK downloads, reusing an installed app or a recent file when possible. Each start path
 * first checks the static tasks map, keyed by URL, and refuses a URL whose task is still running.
 * It then looks up the saved record for the package. A file from the same URL that is under five
 * days old is installed at once and announced by broadcast. A record whose file is gone or whose
 * URL differs is deleted. Otherwise it creates an empty file in the cache directory, starts a
 * DownloadTask and stores it in tasks.
 */
package download;

import app.util.AppInstallChecker;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;

import app.util.AppUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.mine.FileCleaner;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
	
	/**
	 * Keyed by URL, not package; a finished task stays here until the same URL is started again.
	 */
	public static Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
	
	
	
	public static boolean isDownloaded(Context context, String packName){
		return AppInstallChecker.isInstalled(context, packName, AppInstallChecker.getInstalledPackages(context));
	}
	
	public static void startDownload(Context context,String url,String name,String packName,int integralId){
		// Stat type 0 goes both to the ad report and to the task.
		startDownloadTask(0, context, url, name, packName, integralId);
	}
	
	public static void startDownloadTask(int iStatType,Context context,String url,String name,String packName,int integralId){
		// isDownloaded runs even when the package name is empty; the app is launched only when the
		// name is non-empty.
		if(isDownloaded(context, packName)
				&& !TextUtils.isEmpty(packName)){
			AppInstallChecker.launchApp(packName, context);
			return;
		}
		else if(TextUtils.isEmpty(url)){
			ToastUtils.showAppToast("无下载链接");
			return;
		}else{

			if(TextUtils.isEmpty(packName)){
				// With no package name, the MD5 of the URL becomes the database key, so the same
				// URL always maps to the same record.
				packName = AppUtils.md5(url);
			}
			if(tasks.containsKey(url)){
				// A finished entry is removed so that this URL can be downloaded again.
				if(!tasks.get(url).isFinished()){
					ToastUtils.showAppToast(name + "已经加入下载队列");
					return;
				}else{
					tasks.remove(url);
				}
			}
			DownloadInfo info = DownloadDao.queryByPackage(packName);
			if(info != null ){
				File file = new File(info.getSavePath());
				// Reuse needs both the file on disk and the same URL; failing either check deletes
				// the record.
				if(file.exists() && url.equals(info.getUrl())){
					// 5天内下载过且文件仍在，直接安装
					if(daysSince(info.getDownloadTime()) < 5){
						AppInstallChecker.installApk(info.getSavePath(), context);
						Intent intent = new Intent();
						intent.setAction("com.tiaoqu.download");
						intent.putExtra("PackName", packName);
						intent.putExtra("current", -100);
						intent.putExtra("filePath", info.getSavePath());
						intent.putExtra("total", -100);
						context.sendBroadcast(intent);
						return;
					}
				}else{
					DownloadDao.deleteByPackage(packName);
				}
				
			}
			
			ToastUtils.showAppToast(name + "正在下载");
			
			ApiClient.getInstance().logStatEvent("downloadApk_start", packName);	
			//上报点击下载应用信息
			ApiClient.getInstance().reportAdApp(iStatType, 1);
			
			if(TextUtils.isEmpty(name)){
				// An empty name becomes the current date string, which is then also the file name.
				name = AppUtils.getDateString();
			}
			File dirFile = new File(FileCleaner.cacheDir);
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			// Any earlier file with this name is replaced by an empty one before the task writes
			// into it.
			File file = new File(FileCleaner.cacheDir+"/"+ name + ".apk");
			if(file.exists()){
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (Exception e) {
				DebugLog.logDebug("下载异常");
				e.printStackTrace();
				// If the file can't be created, no task starts and tasks is unchanged.
				return;
			}
			
			DownloadTask task = new DownloadTask(context, 
					url, packName, name, FileCleaner.cacheDir+"/"+ name + ".apk", integralId,iStatType);
			task.start();
			
			// Recorded so that a later call for this URL sees that the task is still running.
			tasks.put(url, task);
		}
	}
	
	/**
	 * Follows the same flow as startDownloadTask, with differences. It never checks whether the
	 * app is installed. Reusing a recent file also calls DownloadStatistics.reportComplete. It
	 * skips the ad report and passes 0 as the task's stat type.
	 */
	public static void startIntegralDownload(Context context,String url,String name,String packName,int integralId){
		if(TextUtils.isEmpty(url)){
			ToastUtils.showAppToast("无下载链接");
			return;
		}else{

			if(TextUtils.isEmpty(packName)){
				packName = AppUtils.md5(url);
			}
			if(tasks.containsKey(url)){
				if(!tasks.get(url).isFinished()){
					ToastUtils.showAppToast(name + "已经加入下载队列");
					return;
				}else{
					tasks.remove(url);
				}
			}
			DownloadInfo info = DownloadDao.queryByPackage(packName);
			if(info != null ){
				File file = new File(info.getSavePath());
				if(file.exists() && url.equals(info.getUrl())){
					// 5天内下载过且文件仍在，直接安装
					if(daysSince(info.getDownloadTime()) < 5){
						AppInstallChecker.installApk(info.getSavePath(), context);
						Intent intent = new Intent();
						intent.setAction("com.tiaoqu.download");
						intent.putExtra("PackName", packName);
						intent.putExtra("current", -100);
						intent.putExtra("filePath", info.getSavePath());
						intent.putExtra("total", -100);
						context.sendBroadcast(intent);
						DownloadStatistics.reportComplete(integralId, packName, info.getSavePath());
						return;
					}
				}else{
					DownloadDao.deleteByPackage(packName);
				}
				
			}
			
			ToastUtils.showAppToast(name + "正在下载");
			ApiClient.getInstance().logStatEvent("downloadApk_start", packName);	
			
			
			if(TextUtils.isEmpty(name)){
				name = AppUtils.getDateString();
			}
			File dirFile = new File(FileCleaner.cacheDir);
			if(!dirFile.exists()){
				dirFile.mkdirs();
			}
			File file = new File(FileCleaner.cacheDir+"/"+ name + ".apk");
			if(file.exists()){
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (Exception e) {
				DebugLog.logDebug("下载异常");
				e.printStackTrace();
				return;
			}
			
			DownloadTask task = new DownloadTask(context, 
					url, packName, name, FileCleaner.cacheDir+"/"+ name + ".apk", integralId,0);
			task.start();
			
			tasks.put(url, task);
		}
	}
	
	/**
	 * Returns the whole days between since and today, both parsed as yyyyMMdd, as an absolute
	 * value. A date five days back gives 5, and a date two days ahead gives 2. Any parse error is
	 * caught and yields 0.
	 */
	public static int daysSince(String since) throws ParseException {
		int day = 0;
		try {
			SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd");
			Calendar cal1 =  Calendar.getInstance();
			cal1.setTime(sdf.parse(since));
			long time1 = cal1.getTimeInMillis();
			cal1.setTime(sdf.parse(AppUtils.getDateString()));
			long time2 = cal1.getTimeInMillis();
			long interval = (time2 - time1) / (24 * 60 * 60 * 1000);
			day = Math.abs(Integer.parseInt(String.valueOf(interval)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return day;
	}
	
}
