/*
 * One notice entry: picture, title, id, read flag, content, link and creation time as strings and
 * ints, with getters and setters.
 */
package com.rentenia.xingzhizhul.mine.msg;

import java.io.Serializable;

public class MyNoticeEntity implements Serializable{
	
	private String  Pic;//图片
	private String  Title;//标题
	private int  NotifyId;//通知id
	/**
	 * Stored as an int, not a boolean, and passed through unchanged by its accessors.
	 */
	private int  IsRead;//是否已读
	private String  Content;//消息内容
	private String  Url;//消息链接 
	private String  Created;//日期时间 
	/**
	 * Starts true for every new instance, so each notice begins selected until setChecked changes
	 * it.
	 */
	private boolean checked = true;
	
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getNotifyId() {
		return NotifyId;
	}
	public void setNotifyId(int notifyId) {
		NotifyId = notifyId;
	}
	public int getIsRead() {
		return IsRead;
	}
	public void setIsRead(int isRead) {
		IsRead = isRead;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	
}
