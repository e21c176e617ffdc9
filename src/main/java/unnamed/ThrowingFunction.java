package unnamed;

/**
 * Function from an input to a PendingLoad that may throw a checked exception.
 */
public interface ThrowingFunction {

    PendingLoad apply(Object input) throws Exception;
}
