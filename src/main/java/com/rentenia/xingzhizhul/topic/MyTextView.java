/*
 * Draws a string one character at a time at positions it computes itself, starting a new line when
 * the next character would pass the view's width. layoutText reads the current width, runs
 * layoutChars to fill the position table and set the view height, then requests a redraw. onDraw
 * only replays that table with the 14 dp grey paint that initPaint sets up in every constructor.
 * getWidth is 0 until the view has been laid out, so layoutText should run after layout.
 */
package com.rentenia.xingzhizhul.topic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * nick类型的字布局
 */
public class MyTextView extends TextView {

    private Paint paint;
    private String text;
    private int lineHeight;
    int charCount;
    /**
     * One [x, y] pair per character, holding the left x and the baseline y passed to drawText; it
     * is rebuilt on each layoutChars call.
     */
    int[][] position;
    private int layoutWidth;

    private int charSpacing;
    private int lineSpacing;
    private int punctSpacing;


    public MyTextView(Context context) {
        super(context);
        initPaint();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void layoutText(String text) {
        layoutWidth = getWidth();
        layoutChars(text);
        invalidate();
    }

    public void initPaint() {

        paint = new Paint();
        paint.setColor(Color.parseColor("#888888"));
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(dpToPx(getContext(), 14));

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line pitch is the rounded-up distance from the font's top to its descent, plus 2 px.
        lineHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
        charSpacing = dpToPx(getContext(), 4);
        lineSpacing = dpToPx(getContext(), 10);
        punctSpacing = dpToPx(getContext(), 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < charCount; i++) {
                canvas.drawText(String.valueOf(text.charAt(i)), position[i][0],
                        position[i][1], paint);
            }
        }

    }

    // 每个字符的左下角坐标
    public void layoutChars(String text) {
        this.text = text;
        charCount = text.length();
        // text must not be null, because length() is called on it; an empty string gives no
        // positions, and the height is set for one line.
        position = new int[charCount][2];

        int line = 1;// 行数
        int x = 0;
        for (int i = 0; i < charCount; i++) {
            String c = String.valueOf(text.charAt(i));
            // 调用原生的函数来获取字符大小
            Rect rect = new Rect();
            paint.getTextBounds(c, 0, 1, rect);
            float width = rect.width();

            // These two opening marks get 2 × punctSpacing of extra width, which pushes the
            // following character further right.
            if (c.equals("《") || c.equals("（")) {
                width += punctSpacing * 2;// 增加宽度
            }

            int left = (int) (x + width);

            // A character that would end past the width goes to x 0 on the next line; with a width
            // of 0, every character wider than 0 starts a new line.
            if (left > layoutWidth) {
                // 超出宽度, 换行从头开始
                line += 1;
                left = 0;
            } else {
                // 字符的左侧位置
                left = (int) (left - width);
            }

            // 记录字符左下角坐标
            int top = lineHeight * line + lineSpacing * (line - 1);

            position[i][0] = left;
            position[i][1] = top;

            // Letters, digits and underscore are followed by the narrower punctSpacing gap, and
            // every other character by charSpacing.
            if (isWordChar(c)) {
                x = (int) (left + width + punctSpacing);

            } else {
                x = (int) (left + width + charSpacing);
            }
        }

        // Reserves lineHeight + lineSpacing per line, so three lines take 3 × (lineHeight +
        // lineSpacing).
        setHeight((lineHeight + lineSpacing) * line);

    }

    /**
     * 匹配字母、数字和下划线
     *
     * @param s
     * @return
     */
    public boolean isWordChar(String s) {
        // Only ASCII letters, digits and underscore match; an empty string does not match, because
        // + needs at least one character.
        Pattern p = Pattern.compile("^[A-Za-z0-9_]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        // Rounds to the nearest pixel: 4 dp at density 1.5 gives 6 + 0.5, which the cast turns
        // into 6.
        return (int) (dpValue * scale + 0.5f);
    }


}
