/*
 * Integer view-type constants shared by list items, grouped into loose numeric ranges that are not
 * kept in numeric order within a group; for example HEADER_PERSON is 11 but sits after 17, and
 * CHANNEL_SEPARATOR is 150 among the 100s.
 */
package tv.molotov.android.component.common;

/**
 * Item type constants
 */
public interface ItemType {
    /**
     * Each value in this interface is distinct, so any one of them can be told apart when used as
     * a type key; a new constant needs a value not already listed here.
     */
    int DEFAULT = 0;
    int HEADER = 10;
    int HEADER_ACTION = 12;
    int HEADER_LARGE = 13;
    int HEADER_TITLE = 14;
    int HEADER_BUTTON = 15;
    int HEADER_SELECTABLE = 17;
    int HEADER_PERSON = 11;
    int HEADER_GROUP = 18;
    int HEADER_LIST = 19;
    int SEE_MORE_POSTER = 20;
    int SEE_MORE_INLINE = 21;
    int SEE_MORE_CIRCLE = 22;
    int SEE_MORE_SQUARE = 23;
    int ADDABLE_ITEM = 25;
    int USER_CHOICE = 26;
    int CATEGORY = 29;
    int DESCRIPTION = 30;
    int CUSTOMIZE_BUTTON = 28;
    int FOLDER = 31;
    int ACTION = 3;
    int LOADER = 2;
    int SECTION_TITLE = 16;

    int LIVE = 100;
    int POSTER = 101;
    int PERSON = 102;
    int LIVE_GAME = 104;
    int TAG_ITEM = 106;
    int CHANNEL = 107;
    int CHANNEL_SEPARATOR = 150;
    int SELECTABLE_TAG = 108;
    int EMPTY_SECTION = 109;

    int INLINE_EPISODE = 112;
    int SNAPSHOT = 113;
    int SINGLE_INLINE = 114;
    int MULTI_INLINE = 115;
    int BOOKMARK_GAUGE = 116;
    int SUBSCRIPTION = 117;

    int BANNER = 119;
    int CAROUSEL = 120;
    int CAROUSEL_BANNER_1 = 121;
    int CAROUSEL_BANNER_1_SINGLE = 122;
    int CAROUSEL_BANNER_2 = 123;
    int CAROUSEL_BANNER_3 = 124;
    int BANNER_VIDEO = 125;
    int BANNER_HEADER_OFFER = 126;
    int BANNER_AD = 127;

    int NOTIFICATION = 130;
    int SEARCH_SUGGESTION = 131;

    int PAYWALL_BANNER = 140;

    int BANNER_PRODUCT = 151;
}
