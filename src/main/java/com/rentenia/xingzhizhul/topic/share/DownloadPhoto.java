/*
 * Fetches a URL over HTTP GET into a byte array, and writes such a download to a file on a new
 * thread through ImageDownloadTask.
 */
package com.rentenia.xingzhizhul.topic.share;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPhoto implements Serializable{ 
    
    /**
     * Returns immediately; the caller gets no signal when the file is written or when the download
     * fails.
     */
    public static void download(final String url, final File file) {  
        new Thread(new ImageDownloadTask(url,file)).start();  
    }  
    
    public static byte[] readImage(String path) throws Exception{     
        URL url = new URL(path);     
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();     
        conn.setRequestMethod("GET");     
        // Connecting gives up after 5000 ms, and any connection error is thrown to the caller.
        conn.setConnectTimeout(5000);     
        return readStream(conn.getInputStream());     
    }     
      
    /**
     * Copies the stream in 1024-byte chunks until read returns -1, and closes the stream itself,
     * so callers need not.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {     
        ByteArrayOutputStream bops = new ByteArrayOutputStream();     
        try {
	        byte[] buffer = new byte[1024];     
	        int len = -1;     
	        while((len = inStream.read(buffer))!=-1){  
	            bops.write(buffer, 0, len);
	        }     
	        bops.flush(); 
        } catch (Exception e) {
        	// 读取出错时返回已读到的数据
		} finally{
			if(bops != null){
				bops.close();
			}
			if(inStream != null){
				inStream.close();
			}
		}
        
        return bops.toByteArray();
    }  


}
