/*
 * Stand-in for the group list of a Kotlin regex match: group i of the match that TwoFieldHolder
 * holds, or "" for a group that took no part in it.
 */
package text;

import androidx.activity.TwoFieldHolder;

import java.util.AbstractList;
import java.util.regex.Matcher;

public final class Groups extends AbstractList<String> {
    public final TwoFieldHolder match;

    public Groups(TwoFieldHolder match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String group = ((Matcher) match.a).group(index);
        return group == null ? "" : group;
    }

    @Override
    public int size() {
        return ((Matcher) match.a).groupCount() + 1;
    }
}
