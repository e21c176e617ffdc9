/*
 * The same item-kind codes as the binding.section copy, with identical values.
 */
package tv.molotov.android.branoren.core.section;

public interface ItemType {

    int DEFAULT = 0;
    int HEADER = 1;
    int SUB_ITEM = 2;

    int DIVIDER = 10;
    int LOADER = 11;
    int ACTION = 12;

    int STUB = 20;
}
