/*
 * Serializable holder for a pair of image strings, Img1 and Img2, each exposed through a getter
 * and a setter.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import java.io.Serializable;

public class FeeVideoPicListEntity implements Serializable {

	private String Img1;

	public String getImg1() {
		return Img1;
	}

	public void setImg1(String img1) {
		Img1 = img1;
	}

	public String getImg2() {
		return Img2;
	}

	public void setImg2(String img2) {
		Img2 = img2;
	}

	private String Img2;

}
