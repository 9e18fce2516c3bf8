/*
 * Serializable, read-only record for one game entry. Id, H5 and Star are ints; title, picture,
 * subtitle, online, packet, URL and web are strings.
 */
package com.rentenia.xingzhizhul.topic.game;

import java.io.Serializable;

public class GameEntys implements Serializable {

	private int Id;
	private String Title;
	private String Pic;
	private String Subtitle;
	private int H5;
	private String Online;
	private String Packet;
	private int Star;
	private String Url;
	private String Web;

	public int getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getPic() {
		return Pic;
	}

	public String getSubtitle() {
		return Subtitle;
	}

	public int getH5() {
		return H5;
	}

	public String getOnline() {
		return Online;
	}

	public String getPacket() {
		return Packet;
	}

	public int getStar() {
		return Star;
	}

	public String getUrl() {
		return Url;
	}

	public String getWeb() {
		return Web;
	}
}
