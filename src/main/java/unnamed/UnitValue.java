/*
 * ActionPayload with no state: equals treats every UnitValue as equal and hashCode is the class
 * hash, so any instance matches INSTANCE.
 */
package unnamed;

public final class UnitValue extends ActionPayload {
  public static final UnitValue INSTANCE = new UnitValue();

  /** @deprecated do not instantiate a singleton object */
  @Deprecated
  public UnitValue() {}

  @Override
  public boolean equals(Object other) {
    return other instanceof UnitValue;
  }

  @Override
  public int hashCode() {
    return UnitValue.class.hashCode();
  }
}
