/*
 * Limits text input to a signed decimal with a bounded number of integer and fraction digits. Each
 * edit is checked by testing the text it would produce against the regex built in the constructor.
 */
package app.links;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class DecimalInputFilter implements InputFilter {

    public final Pattern pattern;

    public DecimalInputFilter(int maxIntegerDigits, int maxDecimalDigits, int mask) {
        // mask中对应位被置上时使用默认位数：整数7位，小数2位
        this.pattern = Pattern.compile("-?[0-9]{0," + ((mask & 1) != 0 ? 7 : maxIntegerDigits) + "}+((\\.[0-9]{0," + ((mask & 2) != 0 ? 2 : maxDecimalDigits) + "})?)||(\\.)?");
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        CharSequence subSequence = source.subSequence(start, end);

        // Splices the new characters into dest between dstart and dend. For example, dest "12.34"
        // with "5" appended becomes "12.345", which fails a two-decimal pattern.
        CharSequence format = dest.subSequence(0, dstart).toString() + subSequence + dest.subSequence(dend, dest.length()).toString();

        if (this.pattern.matcher(format).matches()) {
            return null;
        }
        // When a rejected edit is a deletion (empty source), returning the removed span keeps that
        // text in place. Otherwise an empty string drops the typed characters.
        return TextUtils.isEmpty(source) ? dest.subSequence(dstart, dend) : "";
    }
}
