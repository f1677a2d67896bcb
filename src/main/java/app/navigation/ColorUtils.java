/*
 * Turns CSS-style color strings into packed ARGB integers and measures how light a packed color
 * is. parseColor trims and lowercases its input, tries the hex pattern first and then the
 * rgb()/rgba() pattern, and returns null when neither applies or the alpha is too low. Every color
 * it returns is fully opaque. isDark weights the linearized red, green and blue channels into a
 * relative luminance and compares that with a fixed threshold.
 */
package app.navigation;

import androidx.activity.TwoFieldHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import text.Regex;
import text.Groups;
import text.Strings;
import ranges.IntProgression;
import ranges.IntProgressionIterator;
import ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

public abstract class ColorUtils {

    /**
     * Captures three numeric channels and an optional fourth alpha value, which may end in '%'.
     * Channels may be separated by commas or spaces, and the alpha may follow ',' or '/'. A
     * channel can never be negative because '-' is not accepted.
     */
    public static final Regex rgbaPattern = new Regex("^rgba?\\(\\s*([0-9.]+)[\\s,]+([0-9.]+)[\\s,]+([0-9.]+)(?:\\s*[,/]\\s*([0-9.]+%?))?\\s*\\)$");
    public static final Regex hexPattern = new Regex("^#([0-9a-fA-F]{3}|[0-9a-fA-F]{6})$");

    /**
     * Returns true when the relative luminance is at most 0.4, so black (luminance 0.0) gives true
     * and white (1.0) gives false. Any alpha byte in the argument is ignored.
     */
    public static boolean isDark(int i) {
        return ((linearizeChannel((i >> 16) & 255) * 0.2126d) + (linearizeChannel((i >> 8) & 255) * 0.7152d) + (linearizeChannel(i & 255) * 0.0722d)) <= 0.4d;
    }

    /**
     * Converts an 8-bit sRGB channel to linear light. Small values are scaled linearly and larger
     * ones go through the 2.4 power curve, so 0 maps to 0 and 255 maps to 1.
     */
    public static final double linearizeChannel(int i) {
        double d = i / 255.0d;
        return d <= 0.03928d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
    }

    public static Integer parseColor(String str) {
        String trim = Strings.trim(str).toString();
        if (trim != null) {
            String lowerCase = trim.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            TwoFieldHolder find = Regex.a(hexPattern, lowerCase);
            if (find != null) {
                String str2 = (String) ((Groups) find.groupValues()).get(1);
                // The short form expands each digit by doubling it, so "abc" becomes "aabbcc".
                if (str2.length() == 3) {
                    ArrayList arrayList = new ArrayList(str2.length());
                    for (int i = 0; i < str2.length(); i++) {
                        char charAt = str2.charAt(i);
                        arrayList.add("" + charAt + charAt);
                    }
                    str2 = CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
                }
                CharsKt.checkRadix(16);
                // ORing in the top byte forces full alpha: "#abc" yields 0xFFAABBCC.
                return Integer.valueOf((int) (Long.parseLong(str2, 16) | 4278190080L));
            }
            TwoFieldHolder find2 = Regex.a(rgbaPattern, lowerCase);
            if (find2 != null) {
                IntProgression channels = new IntRange(1, 3, 1);
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                Iterator it = channels.iterator();
                // Walks the group indices 1..3 by stepping the progression iterator's state directly
                while (true) {
                    IntProgressionIterator progressionIterator = (IntProgressionIterator) it;
                    boolean hasNext = progressionIterator.hasNext;
                    if (!hasNext) {
                        break;
                    }
                    int index = progressionIterator.next;
                    if (index == progressionIterator.finalElement) {
                        if (!hasNext) {
                            throw new NoSuchElementException();
                        }
                        progressionIterator.hasNext = false;
                    } else {
                        progressionIterator.next = progressionIterator.step + index;
                    }
                    double parseDouble = Double.parseDouble((String) ((Groups) find2.groupValues()).get(index));
                    double d = 0.0d;
                    // Clamps each channel to 0..255, and the int cast then truncates, so "300"
                    // gives 255 and "127.9" gives 127.
                    if (parseDouble >= d) {
                        d = 255.0d;
                        if (parseDouble <= 255.0d) {
                            d = parseDouble;
                        }
                    }
                    arrayList2.add(Integer.valueOf((int) d));
                }
                int intValue = ((Number) arrayList2.get(0)).intValue();
                int intValue2 = ((Number) arrayList2.get(1)).intValue();
                int intValue3 = ((Number) arrayList2.get(2)).intValue();
                String str3 = (String) ((Groups) find2.groupValues()).get(4);
                // Alpha is only checked, never stored. "40%" becomes 0.4 and rejects the color,
                // while "0.5" or "50%" passes and the result is still opaque.
                if (str3.length() > 0) {
                    double parseDouble2 = str3.endsWith("%") ? Double.parseDouble(Strings.take(Math.max(str3.length() - 1, 0), str3)) / 100 : Double.parseDouble(str3);
                    if (parseDouble2 < 0.5d) {
                        return null;
                    }
                }
                return Integer.valueOf(0xff000000 | (intValue << 16) | (intValue2 << 8) | intValue3);
            }
            return null;
        }
        return null;
    }
}
