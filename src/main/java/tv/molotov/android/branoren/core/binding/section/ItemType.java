/*
 * Integer codes for list item kinds, grouped with gaps between 2, 12 and 20.
 */
package tv.molotov.android.branoren.core.binding.section;

public interface ItemType {

    int DEFAULT = 0;
    int HEADER = 1;
    int SUB_ITEM = 2;

    int DIVIDER = 10;
    int LOADER = 11;
    int ACTION = 12;

    int STUB = 20;
}
