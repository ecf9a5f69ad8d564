/*
 * Shows text with adjustable letter spacing by inserting a non-breaking space between characters
 * and scaling the width of each such space. setText and setSpacing both store their value, then
 * rebuild the displayed spannable from the stored raw text. getText returns that raw text, not the
 * displayed one.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView字间距调整组件
 */
public class ChangeTextViewSpace extends AppCompatTextView
{
    public ChangeTextViewSpace(Context context) {
        super(context);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float spacing = 0.0f;   //字间距

    /**
     * Raw text without inserted spaces; null gives an empty display.
     */
    private CharSequence text;

    /**
     * 重新构建带有字间距的文本
     */
    private void rebuildSpacedText() {
        if (text == null) {
            super.setText("", BufferType.SPANNABLE);
            return;
        }
        //在每个文字后插入一个空格符（相邻两个字符都是字母时不加空格符）
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            spaced.append(text.charAt(i));
            if (i + 1 < text.length()) {
                String s0 = "" + text.charAt(i);
                String s1 = "" + text.charAt(i + 1);
                // No space goes between two Latin letters, so words keep their normal letter
                // spacing. For example, "ab中" becomes a, b, a non-breaking space, then 中.
                if (!isLatinLetters(s0) || !isLatinLetters(s1)) {
                    spaced.append("\u00a0"); //在文字后加入空格符
                }
            }
        }
        //生成SpannableString，然后调用super.setText()显示
        SpannableString ss = new SpannableString(spaced.toString());
        int spacedLength = spaced.toString().length();
        if (spacedLength > 1) {
            // Scales each inserted space character, wherever it falls.
            for (int i = 1; i < spaced.toString().length(); i++) {
                //对空格符的宽度进行修改，修改空格符的宽度即可改变字间距
                if (spaced.charAt(i) == '\u00a0') {
                    // The width factor is (1 + spacing) / 10. Spacing 0 gives a tenth of a space,
                    // 9 gives a full space and -1 gives zero width. Non-breaking spaces already in
                    // the text are scaled too, except at index 0.
                    ss.setSpan(new ScaleXSpan((1.0f + spacing) / 10f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        super.setText(ss, BufferType.SPANNABLE);
    }

    /**
     * 判断字符是否为英文字母
     *
     * @param str 字符
     * @return 是否为英文字母
     */
    public static boolean isLatinLetters(String str) {
        // matches needs the whole string to fit the pattern, so a single character passes only if
        // it is an ASCII letter. The empty string also passes.
        String latinLettersPattern = "^[a-zA-Z]*";
        return str.matches(latinLettersPattern);
    }

    //Getter & Setter
    public float getSpacing() {
        return this.spacing;
    }

    @Override
    public CharSequence getText() {
        // Returns the stored raw text, not the spaced spannable that is drawn.
        return this.text;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        rebuildSpacedText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor calls setText before the fields above are initialised. Once
        // initialisation runs, spacing is reset to 0; text has no initialiser and is kept.
        this.text = text;
        rebuildSpacedText();
    }
}
