/*
 * Supplier whose get call builds and returns a new DefaultComponent each time.
 */
package unnamed;

public final class DefaultComponentSupplier implements Supplier {
  private final ComponentFactory factory;

  public DefaultComponentSupplier(ComponentFactory factory) {
    this.factory = factory;
  }

  @Override
  public final Object get() {
    return new DefaultComponent();
  }
}
