/*
 * Holds stateless static helpers that the rest of the program calls directly. Most of them join
 * strings, ints, longs or objects, either into a new String or into a StringBuilder that the
 * caller can keep extending. A few put values into an iText PdfDictionary or append to an iText
 * ByteBuffer, one reads a binder from a Parcel, and two do linear arithmetic.
 */
package app.util.pdf;

import android.os.Parcel;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.itextpdf.text.pdf.ByteBuffer;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.briravik.camscannerdocscanner.dashboard.ScannerActivity;

import java.util.HashMap;

public class PdfHelpers {

    /**
     * The color resource is resolved through the activity's Resources, so colorRes must be a color
     * id, not a raw ARGB value.
     */
    public static void setButtonTextColor(ScannerActivity activity, int colorRes, Button button) {
        button.setTextColor(activity.getResources().getColor(colorRes));
    }

    /**
     * The float array is wrapped in a new PdfArray and stored in the given dictionary under name.
     */
    public static void putFloatArray(float[] values, PdfDictionary dictionary, PdfName name) {
        dictionary.put(name, new PdfArray(values));
    }

    /**
     * The binder is read before recycle() because recycling hands the Parcel back to its pool. The
     * caller must not touch the parcel after this returns.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Mutates the buffer passed in: the name's bytes go first, then the string. The same buffer
     * comes back, so calls can be chained.
     */
    public static ByteBuffer appendNameAndString(PdfName name, ByteBuffer buffer, String value) {
        return buffer.append(name.getBytes()).append(value);
    }

    /**
     * capacity only sizes the builder's first buffer and never changes the result. The builder
     * grows if the text is longer.
     */
    public static String concatStringInt(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    public static String concatStringIntStringInt(int capacity, String text, int value, String text2, int value2) {
        return new StringBuilder(capacity).append(text).append(value).append(text2).append(value2).toString();
    }

    public static String concatTwoStrings(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatThreeStrings(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * Linear remap: value 5, origin 2, scale 3, offset 1 gives (5 − 2) × 3 + 1 = 10.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Multiplies before dividing, and the int division truncates toward zero. For src 7, factor 3,
     * divisor 2, offset 10 the result is 10 + 21 / 2 = 20. A divisor of 0 throws
     * ArithmeticException, and a large src × factor can overflow int.
     */
    public static int scaleIntDivide(int src, int factor, int divisor, int offset) {
        return offset + (src * factor) / divisor;
    }

    public static String concatFourStrings(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * With a String on the left, the char is appended as a character, not a number: "a" plus 'b'
     * gives "ab".
     */
    public static String appendChar(String base, char suffix) {
        return base + suffix;
    }

    public static String appendInt(String base, int suffix) {
        return base + suffix;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendLong(String base, long timestamp) {
        return base + timestamp;
    }

    /**
     * The fragment is inserted through its toString(), and a null one becomes "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder rather than a copy. The returned String includes everything
     * the builder already held.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * String.valueOf turns a null str into "null", so ("abc", 2) gives 5 and (null, 2) gives 6.
     */
    public static int lengthPlusInt(String str, int value) {
        return String.valueOf(str).length() + value;
    }

    public static String appendLongAndString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendObjectAndString(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithCapacity(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    /**
     * Returns the builder itself, not a String, so callers can keep appending.
     */
    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderStringIntStringIntString(String prefix, int value, String middle, int value2, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(middle).append(value2).append(suffix);
    }

    public static StringBuilder newBuilderTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Each char comes just before its key, except value1, which comes before the map. The puts run
     * key1→value1 to key4→value4, so a repeated key keeps the later char.
     */
    public static void putCharMappings(char value1, HashMap hashMap, String key1, char value2, String key2, char value3, String key3, char value4, String key4) {
        // The raw HashMap takes the chars boxed as Character, with no type check on keys or
        // values.
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        hashMap.put(key3, value3);
        hashMap.put(key4, value4);
    }


    /**
     * Wraps the int in a PdfNumber and stores it under name.
     */
    public static void putNumber(int value, PdfDictionary dictionary, PdfName name) {
        dictionary.put(name, new PdfNumber(value));
    }
}
