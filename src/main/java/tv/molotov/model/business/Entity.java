/*
 * A base model identified by a type string and an id, with constants for the type values it can
 * carry. The uid joins type and id. Equality and hash code both use that same pair, so entities
 * with equal type and id match as map keys or in lists.
 */
package tv.molotov.model.business;

import tv.molotov.model.IEntity;

public class Entity implements IEntity {

    /*
     * Custom types
     */
    public static final String TYPE_ADVERTISING = "advertising";
    public static final String TYPE_BANNER_PRODUCT = "logo_product";
    public static final String TYPE_BANNER_PRODUCT_NEW = "banner_product";
    public static final String TYPE_BOOKMARKS_GAUGE = "bookmarks_gauge";
    public static final String TYPE_CHANNEL = "channel";
    public static final String TYPE_CHANNEL_SEPARATOR = "channel-separator";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_CATEGORY_FILTER = "nfl_category";
    public static final String TYPE_DEEP_LINK = "deeplink";
    public static final String TYPE_EPISODE = "episode";
    public static final String TYPE_EXTERNAL_LINK = "external_link";
    public static final String TYPE_EXTERNAL_VOD = "external_vod";
    public static final String TYPE_KIND = "kind";
    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_PAYWALL_BANNER = "banner_paywall";
    public static final String TYPE_PERSON = "person";
    public static final String TYPE_PROGRAM = "program";
    public static final String TYPE_SEARCH_SUGGESTION = "search_suggestion";
    public static final String TYPE_SEASON = "season";
    public static final String TYPE_SEE_MORE = "see_more";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_TRAILER = "trailer";
    public static final String TYPE_VOD = "vod";

    /*
     * Data
     */
    public String type;
    public String id;

    /**
     * This constructor leaves type and id null until they are assigned directly.
     */
    public Entity() {
    }

    public Entity(String type, String id) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUid() {
        // Null parts print as "null". For example, type "episode" with id "42" gives "episode_42".
        return type + "_" + id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Entity) {
            Entity that = (Entity) obj;
            // This entity's type and id must be non-null. The other side's values are read through
            // its getters, so a subclass overriding them is compared by what those return.
            return type != null && type.equals(that.getType()) && id != null && id.equals(that.getId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses with the usual 31 multiplier, counting
        // null as 0.
        int result = type != null ? type.hashCode() : 0;
        return 31 * result + (id != null ? id.hashCode() : 0);
    }
}
