/*
 * Formats text for a TextView. setRichText turns each "\n1" into a paragraph break that gets an
 * extra gap of paragraphMargin, set from XML or defaulting to 5 dp. setColorText paints the label
 * up to the first colon in a fixed colour, and ToDBC maps full-width characters to their ASCII
 * forms. Text given in XML is passed through setRichText at construction when it has at least four
 * characters.
 */
package com.mitetro.bhealth.ring.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitetro.bhealth.utils.DensityUtils;
import com.mitetro.ring.R;

import java.util.ArrayList;
import java.util.List;

public class RichTextView extends AppCompatTextView
{
    private float paragraphMargin;

    public RichTextView(Context context) {
        this(context,null);
    }

    public RichTextView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.RichTextView);
        paragraphMargin= array.getDimension(R.styleable.RichTextView_paragraph_margin, DensityUtils.dp2px(getContext(),5));
        array.recycle();
        if (getText().toString().length()>=4){
            setRichText(getText().toString());
        }
    }


    public void setColorText(String hexColor){
        String richText=hexColor;
        SpannableString spannableString = new SpannableString(richText);
        int start=0;
        // With no colon, indexOf gives -1, so end is 0 and the span is empty, leaving the text
        // uncoloured.
        int end=richText.indexOf(":")+1;
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF9F51")),
                start,end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }


    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space (12288) becomes an ASCII space, and full-width 65281..65374
            // shift down by 65248 to ASCII 33..126, e.g. 65281 becomes 33, '!'.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public void setRichText(String richText){
        if (!richText.contains("\n")){
            setText(richText);
            return;
        }
        // The digit after each newline is dropped, e.g. "A\n1B" becomes "A\n\rB".
        richText=richText.replace("\n1","\n\r");
        int paragrahsStartIndex=richText.indexOf("\n\r");
        List<Integer> paragrahsStartList=new ArrayList<>();
        if (paragrahsStartIndex!=-1) {
            paragrahsStartList.add(paragrahsStartIndex);
        }
        // Searching from two past each match finds every "\n\r" pair once.
        while (paragrahsStartIndex!=-1){
            int formIndex=paragrahsStartIndex+2;
            paragrahsStartIndex=richText.indexOf("\n\r",formIndex);
            if (paragrahsStartIndex!=-1) {
                paragrahsStartList.add(paragrahsStartIndex);
            }
        }
        SpannableString spannableString = new SpannableString(richText);
        Drawable paragrahDrawable=new ColorDrawable();
        // The drawable is 1 px wide and paragraphMargin tall, so the character it replaces becomes
        // a blank spacer that heightens that line.
        paragrahDrawable.setBounds(0,0,1,(int)paragraphMargin);
        for (int start:paragrahsStartList){
            // The span covers only the "\r" after each "\n", e.g. a pair at index 1 spans 2..3, so
            // the gap opens at the start of the new paragraph.
            spannableString.setSpan(
                    new ImageSpan(paragrahDrawable),
                    start+1,start+2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
    }


}
