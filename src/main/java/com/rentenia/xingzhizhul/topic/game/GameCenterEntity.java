/*
 * Serializable holder for two arrays read through getters: AD entries of TopicCatsEntity and Items
 * of GameItemEntity.
 */
package com.rentenia.xingzhizhul.topic.game;

import java.io.Serializable;

import com.rentenia.xingzhizhul.topic.TopicCatsEntity;

public class GameCenterEntity implements Serializable {

	private TopicCatsEntity[] AD;
	private GameItemEntity[] Items;

	public TopicCatsEntity[] getAD() {
		return AD;
	}

	public GameItemEntity[] getItems() {
		return Items;
	}
}
