/*
 * Fluent holder of an int priority defaulting to 2; setPriority chains, and the static getPriority
 * reads it.
 */
package unnamed;

public final class PriorityBuilder {
    private int priority = 2;

    static int getPriority(PriorityBuilder priorityBuilder) {
        return priorityBuilder.priority;
    }

    public final PriorityBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
