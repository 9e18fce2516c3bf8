/*
 * Serializable group of games with an integer id, a title and an array of GameEntys, each field
 * reached through a plain getter and setter.
 */
package com.rentenia.xingzhizhul.topic.game;

import java.io.Serializable;

public class GameItemEntity implements Serializable {

	private int Id;
	private String Title;
	private GameEntys[] Items;


	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public GameEntys[] getItems() {
		return Items;
	}

	public void setItems(GameEntys[] items) {
		Items = items;
	}

}
