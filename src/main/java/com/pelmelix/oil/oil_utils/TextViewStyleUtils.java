/*
 * Colors text for TextViews: setTextColor recolors only the first occurrence of a keyword in the
 * view's current text, while getColorText colors a whole string.
 */
package com.pelmelix.oil.oil_utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewStyleUtils {

    public static void setTextColor(TextView textView,String keyWrods,int color){
        String allWords = textView.getText().toString();
        int start = allWords.indexOf(keyWrods);
        int end = start + keyWrods.length();
        // indexOf returns -1 when the keyword is absent, and then the text is left untouched; for
        // "合计100元" with "100", start is 2 and end is 5, so exactly "100" is colored.
        if (start != -1) {
            // Rebuilt from toString(), so any spans already on the view's text are dropped.
            SpannableStringBuilder style = new SpannableStringBuilder(allWords);
            style.setSpan(new ForegroundColorSpan(color),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }
    }

    public static SpannableStringBuilder getColorText(String text,int color){
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(color),0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
