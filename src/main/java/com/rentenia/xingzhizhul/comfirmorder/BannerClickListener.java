/*
 * Click handler for the order screen's placard that opens the VIP verification screen from the
 * activity held by the banner callback.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import android.view.View;

import com.rentenia.xingzhizhul.mine.member.VipVerifyActivity;

class BannerClickListener implements View.OnClickListener
{
	final BannerCallBack callback;
	
	
	BannerClickListener(BannerCallBack callback)
	{
		this.callback = callback;
	}


	@Override
	public void onClick(View paramView)
	{
		VipVerifyActivity.launch(callback.activity);
	}
}
