package com.rentenia.xingzhizhul.user;

/**
 * Mutable holder for one user's account and profile fields, each with a plain getter and setter
 * that does no checks. userId and Lvl start at -1 while the other ints start at 0, so a new User
 * reads -1 for both until they are set.
 */
public class User {
	/**
	 * Starts at -1 instead of Java's default 0; setUserId overwrites it with any value, -1
	 * included.
	 */
	private int userId = -1;
	private String username;
	private String password;
	private String nickname;
	private String headimgurl;
	private String mobile;
	private String location;
	private String LvlName;
	private int sex;
	private int isVip;
	private int status;
	/**
	 * Also starts at -1, unlike Beans and Exp, which start at 0.
	 */
	private int Lvl = -1;
	private int Beans;
	private int Exp;
	private int isBady;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLvlName() {
		return LvlName;
	}

	public void setLvlName(String lvlName) {
		// The parameter differs from the field only in case, so the bare name refers to the field.
		LvlName = lvlName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLvl() {
		return Lvl;
	}

	public void setLvl(int lvl) {
		Lvl = lvl;
	}

	public int getBeans() {
		return Beans;
	}

	public void setBeans(int beans) {
		Beans = beans;
	}

	public int getExp() {
		return Exp;
	}

	public void setExp(int exp) {
		Exp = exp;
	}

	public int getIsBady() {
		return isBady;
	}

	public void setIsBady(int isBady) {
		this.isBady = isBady;
	}
}
