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
     * colorRes must be a color resource ID. An unknown ID makes getColor throw
     * Resources.NotFoundException.
     */
    public static void setButtonTextColor(ScannerActivity activity, int colorRes, Button button) {
        button.setTextColor(activity.getResources().getColor(colorRes));
    }

    public static void putFloatArray(float[] values, PdfDictionary dictionary, PdfName name) {
        dictionary.put(name, new PdfArray(values));
    }

    /**
     * This recycles the parcel after reading one strong binder, so the caller must not touch the
     * parcel afterwards.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * The name bytes and the value are appended with no separator between them.
     */
    public static ByteBuffer appendNameAndString(PdfName name, ByteBuffer buffer, String value) {
        return buffer.append(name.getBytes()).append(value);
    }

    /**
     * The int goes to StringBuilder(int) as an initial capacity and never appears in the result.
     * For example, (16, "id=", 7) gives "id=7". A negative capacity throws
     * NegativeArraySizeException. The same holds for every helper that takes a leading capacity
     * int.
     */
    public static String concatStringInt(int appendix, String delimiter, int source) {
        return new StringBuilder(appendix).append(delimiter).append(source).toString();
    }

    public static String concatStringIntStringInt(int appendix, String delimiter, int source, String delimiter2, int source2) {
        return new StringBuilder(appendix).append(delimiter).append(source).append(delimiter2).append(source2).toString();
    }

    public static String concatTwoStrings(int appendix, String delimiter, String source) {
        return new StringBuilder(appendix).append(delimiter).append(source).toString();
    }

    public static String concatThreeStrings(int appendix, String delimiter, String source, String source2) {
        return new StringBuilder(appendix).append(delimiter).append(source).append(source2).toString();
    }

    /**
     * For example, value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Multiplying before dividing keeps precision, but src * factor wraps if it exceeds the int
     * range. Division truncates toward zero, and a divisor of 0 throws ArithmeticException. For
     * example, (7, 3, 2, 1) gives 1 + 21 / 2 = 11.
     */
    public static int scaleIntDivide(int src, int factor, int divisor, int offset) {
        return offset + (src * factor) / divisor;
    }

    public static String concatFourStrings(int appendix, String delimiter, String source, String source2, String source3) {
        return new StringBuilder(appendix).append(delimiter).append(source).append(source2).append(source3).toString();
    }

    /**
     * A null base becomes the text "null" in these + concatenations.
     */
    public static String appendChar(String base, char appendix) {
        return base + appendix;
    }

    public static String appendInt(String base, int appendix) {
        return base + appendix;
    }

    public static String concatStringIntString(String appendix0, int value, String delimiter) {
        return appendix0 + value + delimiter;
    }

    public static String appendLong(String base, long timestamp) {
        return base + timestamp;
    }

    /**
     * The fragment is rendered through its toString(), and null becomes "null".
     */
    public static String concatFragment(String appendix, Fragment source, String delimiter) {
        return appendix + source + delimiter;
    }

    public static String concatTwo(String delimiter, String str) {
        return delimiter + str;
    }

    public static String concatThree(String str2, String delimiter, String str) {
        return str2 + delimiter + str;
    }

    /**
     * The builder keeps the appended text, and the return value is the entire builder contents.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String appendix) {
        builder.append(value);
        builder.append(appendix);
        return builder.toString();
    }

    /**
     * A null str goes through String.valueOf(Object) and counts as "null". For example, (null, 1)
     * returns 5.
     */
    public static int lengthPlusInt(String str, int value) {
        return String.valueOf(str).length() + value;
    }

    public static String appendLongAndString(StringBuilder builder, long value, String appendix) {
        builder.append(value);
        builder.append(appendix);
        return builder.toString();
    }

    public static String appendObjectAndString(StringBuilder builder, Object source, String appendix) {
        builder.append(source);
        builder.append(appendix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String delimiter, String str) {
        builder.append(delimiter);
        builder.append(str);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithCapacity(int capacity, String delimiter, String source, String source2, String source3) {
        return new StringBuilder(capacity).append(delimiter).append(source).append(source2).append(source3);
    }

    public static StringBuilder newBuilderWith(String source) {
        return new StringBuilder().append(source);
    }

    public static StringBuilder newBuilderStringIntString(String appendix0, int value, String delimiter) {
        return new StringBuilder().append(appendix0).append(value).append(delimiter);
    }

    public static StringBuilder newBuilderStringIntStringIntString(String appendix0, int value, String appendix2, int appendix, String delimiter) {
        return new StringBuilder().append(appendix0).append(value).append(appendix2).append(appendix).append(delimiter);
    }

    public static StringBuilder newBuilderTwoStrings(String delimiter, String str) {
        return new StringBuilder().append(delimiter).append(str);
    }

    public static StringBuilder newBuilderThreeStrings(String str2, String delimiter, String str) {
        return new StringBuilder().append(str2).append(delimiter).append(str);
    }

    /**
     * Keys and values are interleaved out of parameter order: appendix0→value, appendix→value2,
     * value3→appendix2, key→value4. The puts run in that order, so a repeated key keeps the later
     * char.
     */
    public static void putCharMappings(char value, HashMap hashMap, String appendix0, char value2, String appendix, char appendix2, String value3, char value4, String key) {
        hashMap.put(appendix0, value);
        hashMap.put(appendix, value2);
        hashMap.put(value3, appendix2);
        hashMap.put(key, value4);
    }


    public static void putNumber(int value, PdfDictionary dictionary, PdfName name) {
        dictionary.put(name, new PdfNumber(value));
    }
}
