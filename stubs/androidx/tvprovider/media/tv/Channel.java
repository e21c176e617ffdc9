// Part of the androidx.tvprovider stand-in (see TvContractCompat): a channel row of the TV
// provider, read from a cursor or built for an insert or update.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import java.nio.charset.StandardCharsets;

public final class Channel {
    private final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    /** The provider's id of the channel, or -1 for one not inserted yet. */
    public long getId() {
        Long id = values.getAsLong(TvContract.Channels._ID);
        return id == null ? -1 : id;
    }

    public String getDisplayName() {
        return values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    /** The columns to insert or update, without the id. */
    public ContentValues toContentValues() {
        ContentValues copy = new ContentValues(values);
        copy.remove(TvContract.Channels._ID);
        return copy;
    }

    public static Channel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        readLong(cursor, TvContract.Channels._ID, values);
        readString(cursor, TvContract.Channels.COLUMN_TYPE, values);
        readString(cursor, TvContract.Channels.COLUMN_DISPLAY_NAME, values);
        readString(cursor, TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, values);
        return new Channel(values);
    }

    static void readLong(Cursor cursor, String column, ContentValues values) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(column, cursor.getLong(index));
        }
    }

    static void readString(Cursor cursor, String column, ContentValues values) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(column, cursor.getString(index));
        }
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        /** Data of the app's own kept with the channel (here its slug). */
        public Builder setInternalProviderData(String data) {
            values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                    data == null ? null : data.getBytes(StandardCharsets.UTF_8));
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
