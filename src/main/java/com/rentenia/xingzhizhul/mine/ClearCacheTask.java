/*
 * Deletes the files under the shared cache path off the main thread, then sends message 0 to the
 * activity's handler whatever deleteFiles returned.
 */
package com.rentenia.xingzhizhul.mine;

class ClearCacheTask implements Runnable{

    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity)
    {
        this.activity=activity;
    }
    public void run()
    {
        FileCleaner.deleteFiles(FileCleaner.cacheDir);
        activity.cleanHandler.sendEmptyMessage(0);
    }
}
