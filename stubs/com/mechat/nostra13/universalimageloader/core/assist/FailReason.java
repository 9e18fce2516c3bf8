// Stand-in for the Mechat SDK's repackaged image-loader FailReason: the reason Universal Image Loader gave.
package com.mechat.nostra13.universalimageloader.core.assist;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

	public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
		super(reason.getType(), reason.getCause());
	}
}
