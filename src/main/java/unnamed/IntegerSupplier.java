/*
 * Singleton Supplier whose get boxes the int from CacheDirResolver.getValue, read afresh on each
 * call. The instance is created when InstanceHolder is first loaded.
 */
package unnamed;

public final class IntegerSupplier implements Supplier<Integer> {

  public static IntegerSupplier getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static int getIntValue() {
    return CacheDirResolver.getValue();
  }

  @Override
  public Integer get() {
    return getIntValue();
  }

  private static final class InstanceHolder {
    private static final IntegerSupplier INSTANCE = new IntegerSupplier();
  }
}
