/*
 * Callback that receives the URL of a link the user clicked.
 */
package tv.molotov.android.ui.tv.webview;

public interface OnLinkClickListener {
    void onClick(String url);
}
