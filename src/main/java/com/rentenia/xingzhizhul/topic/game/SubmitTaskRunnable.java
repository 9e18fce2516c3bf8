/*
 * Sends the task completion request for one entity, using the user task id set by
 * StartTaskCallback and the given token, with SubmitTaskCallback handling the reply.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.net.ApiClient;

/**
 * 提交任务的执行任务
 * 
 */
class SubmitTaskRunnable implements Runnable {
	final IntegralCenterAdapter adapter;
	final IntegralCenterEntity entity;
	final String token;

	SubmitTaskRunnable(IntegralCenterAdapter integralCenterAdapter,
			IntegralCenterEntity entity, String token) {
		adapter = integralCenterAdapter;
		this.entity = entity;
		this.token = token;
	}

	@Override
	public void run() {
		// 提交
		ApiClient.getInstance().completeTask(entity.getUserTaskId(), token,
				new SubmitTaskCallback(this));
	}
}
