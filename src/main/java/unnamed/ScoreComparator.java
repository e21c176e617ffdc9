/*
 * Orders script values so that undefined ones sort after all others. Remaining pairs are ordered
 * by a script scorer function's numeric result or, when there is no scorer, by string comparison.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

final class ScoreComparator implements Comparator {
    final ScriptFunction scorer;
    final ScriptScope options;

    ScoreComparator(ScriptFunction scorer, ScriptScope options) {
        this.scorer = scorer;
        this.options = options;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ScriptValue first = (ScriptValue) obj;
        ScriptValue second = (ScriptValue) obj2;
        // Stays 1 only when the first value alone is undefined, placing it after the second.
        int i = 1;
        if (first instanceof UndefinedValue) {
            if (second instanceof UndefinedValue) {
                return 0;
            }
        } else if (second instanceof UndefinedValue) {
            return -1;
        } else {
            ScriptFunction compare = this.scorer;
            if (compare == null) {
                return first.asString().compareTo(second.asString());
            }
            // Calls the scorer with options and the pair as a two-element list, then narrows the
            // numeric result through ScriptNumbers.toInteger to an int. A negative result places
            // first before second.
            i = (int) ScriptNumbers.toInteger(compare.call(this.options, Arrays.asList(new ScriptValue[]{first, second})).asNumber().doubleValue());
        }
        return i;
    }
}
