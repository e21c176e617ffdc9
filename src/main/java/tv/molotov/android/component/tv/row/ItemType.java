/*
 * Lists the kinds of items a TV row can show, from headers and banners to programs, channels, tags
 * and notifications.
 */
package tv.molotov.android.component.tv.row;

public enum ItemType {
	LARGE_HEADER,
	EMPTY_TEXT,
	BANNER,
	BANNER_VIDEO,
	LIVE,
	PROGRAM,
	LIVE_GAME,
	SNAPSHOT,
	PERSON,
	ICON,
	CHANNEL,
	BANNER_PRODUCT,
	TAG,
	SELECTABLE_TAG,
	FOLDER,
	BOOKMARK_GAUGE,
	NOTIFICATION,
	PAYWALL_BANNER,
}
