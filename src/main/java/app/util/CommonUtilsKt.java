/*
 * Gathers static helpers that share no fields, so each can be called alone and in any order. Most
 * build strings by concatenation or by appending to a caller's StringBuilder, then return either
 * the builder or its full contents. Others apply Kotlin null checks around view inflation, number
 * and date formatting, and text reading. These checks throw NullPointerException naming the given
 * parameter or expression. The rest set a view's visibility and then look up another view in a
 * holder, or pass values to a Parcel, a log, a listener or a lock.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.platform.comjni.map.basemap.NABaseMap;
import com.cyrivel.lmps.driver.adapter.AdapterGasCard;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;
import com.cyrivel.lmps.driver.bean.GasCard;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import unnamed.GasCardClickListener;

import kotlin.jvm.internal.Intrinsics;

public class CommonUtilsKt {
    /**
     * Counts from the end: offset 1 gives the last element, so a list of size 3 reads index 2.
     * Offset 0 asks for index size and fails, and an offset above the size gives a negative index,
     * which also fails.
     */
    public static Object getFromEnd(List list, int offset) {
        return list.get(list.size() - offset);
    }

    /**
     * Replaces any earlier click listener on view with one built from the position, adapter and
     * card.
     */
    public static void setItemClickListener(int position, AdapterGasCard adapter, GasCard gasCard, TextView view) {
        view.setOnClickListener(new GasCardClickListener(position, adapter, gasCard));
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder concatStrings2(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concatStrings3(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder buildStringInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * The Integer is unboxed at the second write, so a null second throws after first has already
     * been written to the parcel.
     */
    public static void writeIntPair(Parcel parcel, int first, Integer second) {
        parcel.writeInt(first);
        parcel.writeInt(second);
    }

    /**
     * Writes the simple name twice, around first: for String.class with "(" and ")" it appends
     * "String(String)". The returned text also holds whatever the builder contained before, and
     * the builder keeps the additions.
     */
    public static String appendClassName(Class type, StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(type.getSimpleName());
        stringBuilder.append(first);
        stringBuilder.append(type.getSimpleName());
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    /**
     * Calls onError at once, on the calling thread; nothing is queued.
     */
    public static void postCallback(int code, String first, String second, com.tencent.tauth.IUiListener executor) {
        executor.onError(new com.tencent.tauth.UiError(code, first, second));
    }

    /**
     * Releases a read lock, so each call must pair with an earlier lock() on that same read lock.
     */
    public static void unlockReadLock(NABaseMap baseMap) {
        NABaseMap.a(baseMap).readLock().unlock();
    }

    /**
     * Maps value linearly: with value 5, start 2, scale 3 and offset 1 it gives (5 - 2) * 3 + 1 =
     * 10.
     */
    public static float scaleOffset(float value, float start, float scale, float offset) {
        return (value - start) * scale + offset;
    }

    /**
     * The text's UTF-8 bytes are Base64-encoded with flags and appended to builder. Buffer then
     * receives the builder's entire contents, earlier text included. With Base64.NO_WRAP, "hi"
     * encodes to "aGk=".
     */
    public static void appendBase64(String text, int flags, StringBuilder builder, StringBuffer buffer) {
        builder.append(Base64.encodeToString(com.tencent.open.utils.Util.getBytesUTF8(text), flags));
        buffer.append(builder.toString());
    }

    /**
     * Uses the parent's context but inflates against root. When attachToRoot is true and root is
     * non-null, the inflater returns root rather than the new view. A null result throws, naming
     * expression.
     */
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot, String expression) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(view, expression);
        return view;
    }

    /**
     * Concatenation uses the exception's toString, so only its class and message are logged,
     * without a stack trace.
     */
    public static void logError(String message, Exception exception, String tag) {
        Log.e(tag, message + exception);
    }

    /**
     * DecimalFormat follows the default locale and rounds half-even: pattern "0.00" turns 3.14159
     * into "3.14". An invalid pattern throws IllegalArgumentException.
     */
    public static String formatDecimal(String pattern, double value, String expression) {
        String formatted = new DecimalFormat(pattern).format(value);
        Intrinsics.checkNotNullExpressionValue(formatted, expression);
        return formatted;
    }

    /**
     * Checks in argument order, so a null first throws before second and third are examined; each
     * name is the one reported.
     */
    public static void checkParams(String first, String firstName, String second, String secondName, String third, String thirdName) {
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        Intrinsics.checkNotNullParameter(third, thirdName);
    }

    /**
     * Formats like formatDecimal, then appends the result to the builder and returns all of the
     * builder's contents.
     */
    public static String appendDecimal(String pattern, double value, String expression, StringBuilder stringBuilder) {
        String formatted = new DecimalFormat(pattern).format(value);
        Intrinsics.checkNotNullExpressionValue(formatted, expression);
        stringBuilder.append(formatted);
        return stringBuilder.toString();
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwoInts(String prefix, int first, String middle, int second) {
        return prefix + first + middle + second;
    }

    public static String concatLong(String text, long value) {
        return text + value;
    }

    /**
     * A null uri is written as "null"; the same holds for the fragment, type and class helpers
     * below.
     */
    public static String concatUri(String text, Uri uri) {
        return text + uri;
    }

    public static String concat3(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    /**
     * With "(", 1, ",", 2, ")" the builder holds "(1,2)".
     */
    public static StringBuilder concatMixed(String prefix, int value, String middle, int second, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(middle).append(second).append(suffix);
    }

    public static void logThrowable(String message, Throwable throwable, String tag) {
        Log.e(tag, message + throwable);
    }

    /**
     * Sets the button's visibility, then returns the holder's result for viewId, which may be a
     * different view, so the caller can move on to the next one. A null button throws, naming
     * expression.
     */
    public static View bindButtonVisibility(Button button, String expression, int visibility, BaseQuickViewHolder baseQuickViewHolder, int viewId) {
        Intrinsics.checkNotNullExpressionValue(button, expression);
        button.setVisibility(visibility);
        return baseQuickViewHolder.findViewCached(viewId);
    }

    /**
     * Same steps as bindButtonVisibility, applied to an ImageView.
     */
    public static View bindImageVisibility(ImageView imageView, String expression, int visibility, BaseQuickViewHolder baseQuickViewHolder, int viewId) {
        Intrinsics.checkNotNullExpressionValue(imageView, expression);
        imageView.setVisibility(visibility);
        return baseQuickViewHolder.findViewCached(viewId);
    }

    /**
     * Same steps as bindButtonVisibility, applied to a TextView.
     */
    public static View bindTextVisibility(TextView view, String expression, int visibility, BaseQuickViewHolder baseQuickViewHolder, int viewId) {
        Intrinsics.checkNotNullExpressionValue(view, expression);
        view.setVisibility(visibility);
        return baseQuickViewHolder.findViewCached(viewId);
    }

    public static String concatClass(String text, Class type) {
        return text + type;
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    /**
     * Appends whatever UMLogUtils.makeUrl returns for url and returns the builder's full contents.
     */
    public static String appendUrl(String url, StringBuilder stringBuilder) {
        stringBuilder.append(UMLogUtils.makeUrl(url));
        return stringBuilder.toString();
    }

    /**
     * The int is appended as decimal digits: a builder holding "n=" with 7 and ";" returns "n=7;".
     */
    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Booleans append as "true" or "false".
     */
    public static String appendBoolean(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The parameter check covers checked, while date is a separate argument and is the one
     * formatted. A new SimpleDateFormat is built on each call, using the default locale.
     */
    public static String formatDate(Date checked, String checkedName, String pattern, Date date, String expression) {
        Intrinsics.checkNotNullParameter(checked, checkedName);
        String formatted = new SimpleDateFormat(pattern).format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, expression);
        return formatted;
    }

    /**
     * Appends the parser's position description and then end, returning the builder's whole text.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String end) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(end);
        return sb.toString();
    }

    /**
     * Logs the builder's text at debug level, after the fragment's toString has been appended.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    /**
     * Both arguments are null-checked, but only the response is read; the date serves only as a
     * checked parameter.
     */
    public static Page getPageFromResponse(BaseListResponse baseListResponse, String responseName, Date date, String dateName) {
        Intrinsics.checkNotNullParameter(baseListResponse, responseName);
        Intrinsics.checkNotNullParameter(date, dateName);
        return baseListResponse.getPage();
    }

    /**
     * Reads the field's text, then strips leading and trailing whitespace as Kotlin's trim defines
     * it, so "  abc " becomes "abc". message is the exception text if the string is null.
     */
    public static String getTrimmedText(EditText editText, String expression, String message) {
        Intrinsics.checkNotNullExpressionValue(editText, expression);
        String text = editText.getText().toString();
        Objects.requireNonNull(text, message);
        return kotlin.text.StringsKt.trim((CharSequence) text).toString();
    }

    /**
     * Appends one piece of text, led by a space, listing the view, its adapter, layout manager and
     * context. An unset adapter or layout manager shows as "null".
     */
    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }
}
