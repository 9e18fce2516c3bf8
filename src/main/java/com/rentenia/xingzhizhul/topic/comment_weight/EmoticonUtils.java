/*
 * Holds the emoticon tables and turns bracketed Chinese face words in text into inline images.
 * Each EmojiItem pairs a code, which is a backslash plus a drawable resource name, with its text
 * such as [微笑]. The dialog's picker pages are built from emoticons, while findCodeByText and
 * normalizeCodes search the larger moreEmoticons. The three span builders share one loop: find
 * each bracketed token, map it to a code with findCodeByText, load the drawable named by the code,
 * and lay an ImageSpan over the token's characters.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonUtils {

    /**
     * Picker list of 32 entries: 19 faces, a delete entry at index 19, 11 more faces, and a second
     * delete entry at index 31. TopicReplyDialog.buildPage splits it at index 20, so each page
     * ends with its delete key.
     */
    public static List<EmojiItem> emoticons = new ArrayList<EmojiItem>();

    static {
        emoticons.add(new EmojiItem("\\xzz_weixiao", "[微笑]"));
        emoticons.add(new EmojiItem("\\xzz_se", "[色]"));
        emoticons.add(new EmojiItem("\\xzz_fadai", "[发呆]"));
        emoticons.add(new EmojiItem("\\xzz_deyi", "[得意]"));
        emoticons.add(new EmojiItem("\\xzz_daku", "[大哭]"));

        emoticons.add(new EmojiItem("\\xzz_haixiu", "[害羞]"));
        emoticons.add(new EmojiItem("\\xzz_bizui", "[闭嘴]"));
        emoticons.add(new EmojiItem("\\xzz_kun", "[困]"));
        emoticons.add(new EmojiItem("\\xzz_liulei", "[流泪]"));
        emoticons.add(new EmojiItem("\\xzz_ganga", "[尴尬]"));

        emoticons.add(new EmojiItem("\\xzz_fanu", "[发怒]"));
        emoticons.add(new EmojiItem("\\xzz_tiaopi", "[调皮]"));
        emoticons.add(new EmojiItem("\\xzz_hanxiao", "[憨笑]"));
        emoticons.add(new EmojiItem("\\xzz_jingya", "[惊讶]"));
        emoticons.add(new EmojiItem("\\xzz_nanguo", "[难过]"));

        emoticons.add(new EmojiItem("\\xzz_ku", "[酷]"));
        emoticons.add(new EmojiItem("\\xzz_liuhan", "[流汗]"));
        emoticons.add(new EmojiItem("\\xzz_zhuakuang", "[抓狂]"));
        emoticons.add(new EmojiItem("\\xzz_outu", "[呕吐]"));

        emoticons.add(new EmojiItem("\\delete_emo_icon", "[删除]"));

        emoticons.add(new EmojiItem("\\xzz_jingkong", "[惊恐]"));
        emoticons.add(new EmojiItem("\\xzz_nuding", "[赞]"));
        emoticons.add(new EmojiItem("\\xzz_shuai", "[衰]"));
        emoticons.add(new EmojiItem("\\xzz_yinxiao", "[淫笑]"));
        emoticons.add(new EmojiItem("\\xzz_yiwen", "[疑问]"));

        emoticons.add(new EmojiItem("\\xzz_zhuamimi", "[抓咪咪]"));
        emoticons.add(new EmojiItem("\\xzz_ziya", "[龇牙]"));
        emoticons.add(new EmojiItem("\\xzz_zaijian", "[再见]"));
        emoticons.add(new EmojiItem("\\xzz_yun", "[晕]"));
        emoticons.add(new EmojiItem("\\xzz_yongbao", "[拥抱]"));
        emoticons.add(new EmojiItem("\\xzz_wunai", "[无奈]"));

        emoticons.add(new EmojiItem("\\delete_emo_icon", "[删除]"));

    }

    /**
     * Lookup list of 35 entries: the 30 faces of emoticons plus three more, with delete entries at
     * indexes 19 and 34. Text for the three extra faces is still turned into images, even though
     * the picker does not offer them.
     */
    public static List<EmojiItem> moreEmoticons;

    static {
        moreEmoticons = new ArrayList<EmojiItem>();

        moreEmoticons.add(new EmojiItem("\\xzz_weixiao", "[微笑]"));
        moreEmoticons.add(new EmojiItem("\\xzz_se", "[色]"));
        moreEmoticons.add(new EmojiItem("\\xzz_fadai", "[发呆]"));
        moreEmoticons.add(new EmojiItem("\\xzz_deyi", "[得意]"));
        moreEmoticons.add(new EmojiItem("\\xzz_daku", "[大哭]"));

        moreEmoticons.add(new EmojiItem("\\xzz_haixiu", "[害羞]"));
        moreEmoticons.add(new EmojiItem("\\xzz_bizui", "[闭嘴]"));
        moreEmoticons.add(new EmojiItem("\\xzz_kun", "[困]"));
        moreEmoticons.add(new EmojiItem("\\xzz_liulei", "[流泪]"));
        moreEmoticons.add(new EmojiItem("\\xzz_ganga", "[尴尬]"));

        moreEmoticons.add(new EmojiItem("\\xzz_fanu", "[发怒]"));
        moreEmoticons.add(new EmojiItem("\\xzz_tiaopi", "[调皮]"));
        moreEmoticons.add(new EmojiItem("\\xzz_hanxiao", "[憨笑]"));
        moreEmoticons.add(new EmojiItem("\\xzz_jingya", "[惊讶]"));
        moreEmoticons.add(new EmojiItem("\\xzz_nanguo", "[难过]"));

        moreEmoticons.add(new EmojiItem("\\xzz_ku", "[酷]"));
        moreEmoticons.add(new EmojiItem("\\xzz_liuhan", "[流汗]"));
        moreEmoticons.add(new EmojiItem("\\xzz_zhuakuang", "[抓狂]"));
        moreEmoticons.add(new EmojiItem("\\xzz_outu", "[呕吐]"));

        moreEmoticons.add(new EmojiItem("\\delete_emo_icon", "[删除]"));

        moreEmoticons.add(new EmojiItem("\\xzz_jingkong", "[惊恐]"));
        moreEmoticons.add(new EmojiItem("\\xzz_nuding", "[赞]"));
        moreEmoticons.add(new EmojiItem("\\xzz_shuai", "[衰]"));
        moreEmoticons.add(new EmojiItem("\\xzz_yinxiao", "[淫笑]"));
        moreEmoticons.add(new EmojiItem("\\xzz_yiwen", "[疑问]"));

        moreEmoticons.add(new EmojiItem("\\xzz_zhuamimi", "[抓咪咪]"));
        moreEmoticons.add(new EmojiItem("\\xzz_ziya", "[龇牙]"));
        moreEmoticons.add(new EmojiItem("\\xzz_zaijian", "[再见]"));
        moreEmoticons.add(new EmojiItem("\\xzz_yun", "[晕]"));
        moreEmoticons.add(new EmojiItem("\\xzz_yongbao", "[拥抱]"));
        moreEmoticons.add(new EmojiItem("\\xzz_wunai", "[无奈]"));

        moreEmoticons.add(new EmojiItem("\\xzz_meigui", "[玫瑰]"));
        moreEmoticons.add(new EmojiItem("\\xzz_shiping", "[视频]"));
        moreEmoticons.add(new EmojiItem("\\xzz_jiesuo", "[解锁]"));

        moreEmoticons.add(new EmojiItem("\\delete_emo_icon", "[删除]"));

    }

    /**
     * Scans the list in order and returns the code of the first entry whose text equals faceText,
     * or null if none does. [删除] finds the delete entry, so that token also renders as an image.
     */
    public static String findCodeByText(String faceText) {

        for (int index = 0; index < moreEmoticons.size(); index++) {
            if (TextUtils.equals(faceText, moreEmoticons.get(index).faceText))
                return moreEmoticons.get(index).faceCode;
        }

        return null;
    }


    /**
     * Makes each code in the message carry two leading backslashes. For every entry, a doubled
     * form is first collapsed to one backslash and then every single-backslash form is doubled
     * again. So \xzz_se and \\xzz_se both end as \\xzz_se, and an already normalized message keeps
     * the same codes.
     */
    public static String normalizeCodes(String curMsg) {
        for (EmojiItem emojiItem : moreEmoticons) {
            curMsg = curMsg.replace("\\" + emojiItem.faceCode, emojiItem.faceCode);
            curMsg = curMsg.replace(emojiItem.faceCode, "\\" + emojiItem.faceCode);
        }
        return curMsg;
    }

    /**
     * Returns a new SpannableString over content, with each known face token covered by a
     * bottom-aligned icon. Null or empty content gives an empty SpannableString.
     */
    public static SpannableString buildSpannable(Context mContext, String content) {
        SpannableString spannableString = new SpannableString("");

        if (!TextUtils.isEmpty(content)) {

            spannableString = new SpannableString(content);

            // Matches a [ then one to three characters from U+4E00 to U+9FA5 then a ]. So [微笑] and
            // [抓咪咪] match, but a four-character word does not.
            Matcher matcher = Pattern.compile("\\[[\u4e00-\u9fa5]{1,3}\\]", Pattern.CASE_INSENSITIVE).matcher(content);
            int preIndex = 0;
            while (matcher.find()) {

                String matchString = matcher.group();

                String code = EmoticonUtils.findCodeByText(matchString);
                // An unknown bracketed word ends the loop, so any faces after it in the same text
                // stay plain text.
                if (code == null)
                    break;

                BitmapFactory.Options options = new BitmapFactory.Options();

                // The code minus its backslash must name a drawable resource in the app package,
                // for example xzz_se.
                Drawable drawable =
                        mContext.getResources().getDrawable(mContext.getResources().getIdentifier(
                                code.substring(1),// drop the leading backslash of the code
                                "drawable",
                                mContext.getPackageName()));
                // The icon is a square whose side is SettingsPrefs.dpToPx(20.0F), whatever the
                // text size.
                int iconWidth = SettingsPrefs.dpToPx(20.0F);
                drawable.setBounds(0, 0, iconWidth, iconWidth);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

                // Searches from preIndex for the matched text to place the span. For [微笑][微笑], the
                // first search from 0 gives start 0 and end 4 and sets preIndex to 3. The second
                // search from 3 finds index 4, giving start 4 and end 8.
                int end = content.indexOf(matchString, preIndex) + matchString.length();
                int start = end - matchString.length();
                // If indexOf returned -1, start would be -1 and the span is skipped.
                if (start >= 0) {
                    spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                preIndex = end - 1;
            }
        }
        return spannableString;
    }

    /**
     * Returns true as soon as one bracketed token of one to three such characters appears, whether
     * or not it names a known face. content must not be null.
     */
    public static boolean containsEmoticon(String content) {

        Matcher matcher = Pattern.compile("\\[[\u4e00-\u9fa5]{1,3}\\]", Pattern.CASE_INSENSITIVE).matcher(content);
        while (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Adds face spans to the caller's spannableString and returns that same object. Offsets come
     * from content, so content must hold the same characters as spannableString. Each icon is the
     * decoded bitmap at its resource size, not the fixed square used by buildSpannable.
     */
    public static SpannableString applySpans(Context mContext, String content, SpannableString spannableString) {

        Matcher matcher = Pattern.compile("\\[[\u4e00-\u9fa5]{1,3}\\]", Pattern.CASE_INSENSITIVE).matcher(content);
        int preIndex = 0;
        while (matcher.find()) {

            String matchString = matcher.group();

            String code = EmoticonUtils.findCodeByText(matchString);
            if (code == null)
                break;

            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier(
                    code.substring(1),// drop the leading backslash of the code
                    "drawable",
                    mContext.getPackageName()), options);
            ImageSpan imageSpan = new ImageSpan(mContext, bitmap);

            int end = content.indexOf(matchString, preIndex) + matchString.length();
            int start = end - matchString.length();
            if (start >= 0) {
                spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            preIndex = end - 1;
        }

        return spannableString;
    }


    /**
     * Works like buildSpannable but copies a Spanned, so the spans it already carries are kept
     * alongside the new image spans. Null or empty input gives an empty SpannableString.
     */
    public static SpannableString buildFromSpanned(Context mContext, Spanned mySpanned) {
        SpannableString spannableString = new SpannableString("");

        if (!TextUtils.isEmpty(mySpanned)) {

            spannableString = new SpannableString(mySpanned);

            Matcher matcher = Pattern.compile("\\[[\u4e00-\u9fa5]{1,3}\\]", Pattern.CASE_INSENSITIVE).matcher(mySpanned);
            int preIndex = 0;
            while (matcher.find()) {

                String matchString = matcher.group();

                String code = EmoticonUtils.findCodeByText(matchString);
                if (code == null)
                    break;

                BitmapFactory.Options options = new BitmapFactory.Options();

                Drawable drawable =
                        mContext.getResources().getDrawable(mContext.getResources().getIdentifier(
                                code.substring(1),// drop the leading backslash of the code
                                "drawable",
                                mContext.getPackageName()));
                int iconWidth = SettingsPrefs.dpToPx(20.0F);
                drawable.setBounds(0, 0, iconWidth, iconWidth);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

                // Positions are found in the plain text of mySpanned, using the same preIndex walk
                // as buildSpannable.
                int end = mySpanned.toString().indexOf(matchString, preIndex) + matchString.length();
                int start = end - matchString.length();
                if (start >= 0) {
                    spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                preIndex = end - 1;
            }
        }
        return spannableString;
    }

}
