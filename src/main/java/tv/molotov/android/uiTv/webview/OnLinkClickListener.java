package tv.molotov.android.uiTv.webview;

/**
 * Callback invoked when a link is clicked.
 */
public interface OnLinkClickListener {

    /**
     * url is the address of the clicked link.
     */
    void onClick(String url);
}
