/*
 * Runnable that passes downloaded GIF bytes to the activity's gallery save, naming the file after
 * the download task's file name plus .gif.
 */
package com.rentenia.xingzhizhul.topic;

class GifSaveTask implements Runnable {
	final ImageDownloadTask owner;
	final byte[] gifData;

	GifSaveTask(ImageDownloadTask paramImageDownloadTask, byte[] paramArrayOfByte) {
		this.owner = paramImageDownloadTask;
		this.gifData = paramArrayOfByte;
	}

	public void run() {
		this.owner.activity.saveToGallery(this.gifData, this.owner.fileName
				+ ".gif");
	}
}
