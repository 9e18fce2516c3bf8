/*
 * Watches the nickname field, recording the latest text on each change and the field's selection
 * bounds after each edit.
 */
package com.rentenia.xingzhizhul.mine;

import android.text.Editable;
import android.text.TextWatcher;

class NickNameTextWatcher implements TextWatcher
{

	final NickNameActivity activity;
	private CharSequence text;// 输入的字符串
	private boolean first;
	private int selectionStart;
	private int selectionEnd;

	NickNameTextWatcher(NickNameActivity activity)
	{
		this.activity=activity;
		first = true;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		this.text = s;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Read from the activity's field rather than from s, so they hold the nickname box's
		// current cursor or selection.
		selectionStart = activity.nameEdit.getSelectionStart();
		selectionEnd = activity.nameEdit.getSelectionEnd();
		if (s.length() > 8)
		{
		}

	}
}
