package com.zenmevia.akf.Activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Limits a decimal entry to a number of digits before and after the point. With (2, 2) the weight
 * field takes values such as 7, 25. or 25.75, and rejects 125 or 25.755.
 */
public class InputFilterMinMax implements InputFilter {
    private final Pattern pattern;

    public InputFilterMinMax(int digitsBeforePoint, int digitsAfterPoint) {
        // The text must start with a digit, so it never becomes a bare "." that cannot be parsed.
        pattern = Pattern.compile("(\\d{1," + digitsBeforePoint + "}(\\.\\d{0," + digitsAfterPoint + "})?)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (pattern.matcher(result).matches()) {
            return null;
        }
        // Returning the replaced part of dest keeps the text as it was.
        return dest.subSequence(dstart, dend);
    }
}
