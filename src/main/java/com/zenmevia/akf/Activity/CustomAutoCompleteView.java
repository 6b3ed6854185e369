/*
 * An auto-complete text view that ignores the typed text when filtering, passing an empty string
 * to the base filter instead, and otherwise behaves like its parent.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView
{

    public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteView(Context context) {
        super(context);
    }


    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // always filter on empty text so every suggestion stays visible
        String filterText = "";
        super.performFiltering(filterText, keyCode);
    }

    /**
     * Only delegates to the parent, so choosing a suggestion replaces the text as usual.
     */
    @Override
    protected void replaceText(CharSequence text) {
        super.replaceText(text);
    }
}
