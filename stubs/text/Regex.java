/*
 * Stand-in for Kotlin's Regex under the name the app calls, over java.util.regex: a(regex, input)
 * finds the first match and wraps it in androidx.activity.TwoFieldHolder, or gives null.
 */
package text;

import androidx.activity.TwoFieldHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Regex {
    public final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public static TwoFieldHolder a(Regex regex, CharSequence input) {
        Matcher matcher = regex.pattern.matcher(input);
        return matcher.find() ? new TwoFieldHolder(matcher, input) : null;
    }
}
