/*
 * Contract for an object that can open a page identified by a string.
 */
package tv.molotov.android.mobile.ui.navigation;

public interface NavHolder {
    void openPage(String pageId);
}
