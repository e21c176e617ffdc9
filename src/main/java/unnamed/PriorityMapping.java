package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

// Maps Priority values to integers and back
public final class PriorityMapping {
    /**
     * Reverse lookup for fromValue, filled only by the static block from priorityValues.
     */
    private static SparseArray<Priority> priorityById = new SparseArray<>();
    private static HashMap<Priority, Integer> priorityValues = new HashMap<>();

    static {
        // Each Priority needs a distinct int; a repeated int would leave one enum unreachable from
        // fromValue.
        priorityValues.put(Priority.DEFAULT, 0);
        priorityValues.put(Priority.VERY_LOW, 1);
        priorityValues.put(Priority.HIGHEST, 2);

        // Build the reverse lookup from the values above
        for (Priority priority : priorityValues.keySet()) {
            // HashMap order is unsorted, so append may not take its fast add-at-end path.
            priorityById.append(priorityValues.get(priority), priority);
        }
    }

    // Converts the given Priority enum value to its integer value
    public static int toValue(@NonNull Priority priority) {
        Integer value = priorityValues.get(priority);
        // Reached by a Priority constant that has no entry in the static block.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    // Converts the given integer value to the corresponding Priority enum value
    @NonNull
    public static Priority fromValue(int value) {
        Priority result = priorityById.get(value);
        // Only 0, 1 and 2 map back; any other value throws.
        if (result == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return result;
    }
}
