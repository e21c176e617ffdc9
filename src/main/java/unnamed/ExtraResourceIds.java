/*
 * Holds one mutable int resource id, assigned when the class loads.
 */
package unnamed;

public final class ExtraResourceIds {
   public static int a;

   static {
      a = 2132148916;
   }
}
