/*
 * Serializable, read-only pair of Pic and Url strings whose capitalized field names are kept as
 * they stand.
 */
package com.rentenia.xingzhizhul.topic;

import java.io.Serializable;

public class PictureBrowsingBannerEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Pic;
	private String Url;

	public String getPic() {
		return Pic;
	}

	public String getUrl() {
		return Url;
	}
}
