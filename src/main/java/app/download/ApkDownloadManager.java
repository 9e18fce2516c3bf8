/*
 * Keeps one process-wide registry of ApkDownloader tasks keyed by URL, all running on one shared
 * fixed thread pool, and pauses or resumes them when connectivity changes. getInstance creates the
 * singleton lazily and registers it with ReceiverFront under TAG, so connectivity callbacks arrive
 * only after the first getInstance call. createTask builds a downloader with the stored context
 * and pool and records it; removeTask drops it from the registry.
 */
package app.download;

import android.content.Context;

import com.rentenia.xingzhizhul.net.ReceiverFront;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApkDownloadManager implements ReceiverFront.ConnectivityListener
{

	public static final String TAG = "DownloadManager";
	private static ApkDownloadManager instance = null;
	
	/**
	 * Read only once, when the class initializes, to size the executor; changing it later does not
	 * resize the pool.
	 */
	public static int threadCount = 2;
	public static int maxConcurrent = 2;

	// 统一利用线程池管理线程
	static private ExecutorService executor = Executors.newFixedThreadPool(threadCount);

	private Context context = null;

	/**
	 * Static, but recreated empty by the constructor.
	 */
	private static HashMap<String,ApkDownloader> tasks;
	
	public static ApkDownloadManager getInstance(final Context context)
	{
		if (instance == null)
		{
			instance = new ApkDownloadManager(context);
			ReceiverFront.register(TAG, instance);
		}
		return instance;
	}

	private ApkDownloadManager(Context context)
	{
		tasks = new HashMap<String,ApkDownloader>();
		this.context = context;
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		ReceiverFront.unregister(TAG);
	}

	public ApkDownloader createTask(String url, String title,String packet, int fileSize){
		return createTask(  url,  title, packet,  fileSize,null);
	}
	
	public ApkDownloader createTask(String url, String title,String packet, int fileSize,UpdateCallback callback)
	{
		ApkDownloader downloader = new ApkDownloader(context, executor, url, title, packet, fileSize,callback);
		// A second task for the same URL replaces the first in the map; the earlier downloader is
		// not paused here.
		tasks.put(url, downloader);
		return downloader;
	}

	public void removeTask(String url){
		tasks.remove(url);
	}
	
	/**
	 * Connected resumes every non-null task that is not downloading; disconnected pauses only the
	 * ones that are.
	 */
	@Override
	public void onConnectivityChanged(boolean isConnected)
	{
		if (isConnected){

			for (ApkDownloader task:tasks.values()){
				if(task!=null&&!task.isDownloading())
				task.resume();
			}
		} else {

			for (ApkDownloader task:tasks.values()){
				if(task!=null&&task.isDownloading())
				task.pause();
			}

		}
	}
}
