// Stand-in for the Mechat SDK's MCOnlineConfig: the settings a support conversation opens with (its channel).
package com.mechat.mechatlibrary;

public class MCOnlineConfig {
	private String channel;

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}
}
