/*
 * A Runnable that downloads one URL fully into memory and then writes the bytes to the given file.
 * A download error is printed before the file is opened, so in that case the file keeps its prior
 * contents.
 */
package com.rentenia.xingzhizhul.topic.share;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 网络下载图片类
 */
final class ImageDownloadTask implements Runnable { 
	
    final String url;
    final File file;
    
	ImageDownloadTask(String url,File file){
		this.url = url;
		this.file = file;
	}
	
	
	@Override
	public void run() {
		try {
            byte[] data = DownloadPhoto.readImage(url);  
            FileOutputStream outStream = new FileOutputStream(file);  
            outStream.write(data);  
            outStream.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

}
