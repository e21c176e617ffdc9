package unnamed;

/**
 * The base of the values that an action's result carries (UnitValue: a result with no value).
 */
public abstract class ActionPayload {
}
