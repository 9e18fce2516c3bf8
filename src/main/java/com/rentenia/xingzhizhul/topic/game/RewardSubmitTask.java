/*
 * Delayed job queued by handleTask. It hashes the file at filePath and reports the user task as
 * completed, with RewardCallBack handling the reply.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.net.ApiClient;

import java.io.FileNotFoundException;

class RewardSubmitTask implements Runnable {
    final IntegralCenterActivity activity;
    final String filePath;
    final IntegralCenterEntity entity;

    RewardSubmitTask(IntegralCenterActivity activity, String filePath, IntegralCenterEntity entity) {
        this.activity = activity;
        this.filePath = filePath;
        this.entity = entity;
    }

    @Override
    public void run() {
        String md5 = "";
        try {
            // If the file is missing the hash stays "". If computeMd5 hits another error it
            // returns null, and that is what gets sent.
            md5 = IntegralCenterActivity.computeMd5(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().completeTask(entity.getUserTaskId(), md5, new RewardCallBack(this));
    }
}
