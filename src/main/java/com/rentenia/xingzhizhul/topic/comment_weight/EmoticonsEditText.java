/*
 * An EditText that draws emoticon codes as images and recovers when a context-menu action throws.
 * setText turns any non-empty text into a SpannableString. In it, codes made of one to three CJK
 * ideographs in square brackets carry ImageSpans for the drawables found through EmoticonUtils.
 * When a context-menu action throws, the action is run once more, and for paste the clipboard is
 * emptied.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonsEditText extends EditText {
	public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsEditText(Context context) {
		super(context);
	}

	@TargetApi(11)
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed;
		boolean retried = false;
		try {
			consumed = super.onTextContextMenuItem(id);
		} catch (Exception e) {
			// If the paste fails the clipboard is emptied and the action is tried again. The
			// finally block then empties the clipboard again after such a retry.
			retried = true;
			if(id == android.R.id.paste){
				ClipboardManager clip = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText("");
			}
			// A second exception here is not caught and leaves the method.
			consumed = super.onTextContextMenuItem(id);
		} finally {
			if (id == android.R.id.paste && retried) {
				ClipboardManager clip = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText("");
			}
		}
		return consumed;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null or empty text is passed straight through. Anything else is rebuilt with spans
		// first, so every setText call shows images.
		if (!TextUtils.isEmpty(text)) {
			text = buildSpannable(text.toString());
			super.setText(text, type);
		} else {
			super.setText(text, type);
		}
	}

	/**
	 * A new Pattern is compiled on each call. It matches an opening bracket, one to three
	 * characters in U+4E00 to U+9FA5, then a closing bracket.
	 */
	private Pattern emoticonPattern() {
		return Pattern.compile("\\[[\u4e00-\u9fa5]{1,3}\\]",
				Pattern.CASE_INSENSITIVE);
	}

	private CharSequence buildSpannable(String text) {
		try {
			SpannableString str = new SpannableString(text);
			int foundTill = 0;
			Matcher m = emoticonPattern().matcher(text);
			while (m.find()) {
				String face = m.group();
				// Stops at the first bracketed code that EmoticonUtils does not know, so codes
				// after it stay plain text. The first character of the returned code is dropped to
				// form the drawable name.
				String imgeName = EmoticonUtils.findCodeByText(face);
				if (imgeName == null) {
					break;
				} else {
					imgeName = imgeName.substring(1);
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();// 图片创建选项
				Bitmap bitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), getContext().getResources()
						.getIdentifier(imgeName, "drawable",
								getContext().getPackageName()), opts);
				ImageSpan span = new ImageSpan(getContext(), bitmap);
				// Searches from foundTill so that a repeated code gets its own span at its next
				// position. For the same four-character code twice, the first span covers 0 to 4
				// and foundTill becomes 3, so the second search finds 4.
				int startloc = text.indexOf(face, foundTill);
				int endloc = face.length() + startloc;

				if (startloc >= 0) {
					str.setSpan(span, startloc, endloc,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				foundTill = endloc - 1;
			}
			return str;
		} catch (Exception e) {
		}
		// Any exception returns the plain text without spans.
		return text;
	}
}
