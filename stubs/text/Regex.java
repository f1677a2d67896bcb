/*
 * Stand-in for Kotlin's Regex under the name the app calls, over java.util.regex: a(regex, input)
 * finds the first match and wraps it in androidx.activity.c0_2, or gives null.
 */
package text;

import androidx.activity.c0_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Regex {
    public final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public static c0_2 a(Regex regex, CharSequence input) {
        Matcher matcher = regex.pattern.matcher(input);
        return matcher.find() ? new c0_2(matcher, input) : null;
    }
}
