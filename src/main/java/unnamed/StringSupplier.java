/*
 * Reads a string from a StringSource and rejects a null value before returning it.
 */
package unnamed;

public final class StringSupplier implements Supplier {
  public static String getStringValue(StringSource source) {
    String value = source.getString();
    Preconditions.checkNotNull(value);
    return value;
  }
}
