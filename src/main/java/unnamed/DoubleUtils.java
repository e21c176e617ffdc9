/*
 * Tests finiteness by exponent: NaN and infinities report MAX_EXPONENT + 1 from Math.getExponent.
 */
package unnamed;

final class DoubleUtils {
  static boolean isFinite(double d) {
    return Math.getExponent(d) <= Double.MAX_EXPONENT;
  }
}
