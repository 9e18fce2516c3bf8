/*
 * Click listener that keeps a reference to the nickname screen it serves.
 */
package com.rentenia.xingzhizhul.mine;

import android.view.View;

class NickNameClickListener implements View.OnClickListener
{
	final NickNameActivity activity;

	NickNameClickListener(NickNameActivity activity)
	{
		this.activity=activity;
	}
	public void onClick(View v)
	{
	}
}
