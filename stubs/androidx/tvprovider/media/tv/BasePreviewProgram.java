// Part of the androidx.tvprovider stand-in (see TvContractCompat): the columns that preview and
// watch next programs share, set through a builder.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Unlike the library's class, this stub extends nothing and has no getters or fromCursor, so its
 * columns are read back only through toContentValues.
 */
public abstract class BasePreviewProgram {
    final ContentValues values;

    BasePreviewProgram(ContentValues values) {
        this.values = values;
    }

    /** The columns to insert. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        final ContentValues values = new ContentValues();

        public T setType(int type) {
            values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return (T) this;
        }

        public T setTitle(String title) {
            values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return (T) this;
        }

        public T setEpisodeTitle(String episodeTitle) {
            values.put(TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE, episodeTitle);
            return (T) this;
        }

        public T setEpisodeNumber(int episodeNumber) {
            values.put(TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, String.valueOf(episodeNumber));
            return (T) this;
        }

        public T setSeasonNumber(int seasonNumber) {
            values.put(TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, String.valueOf(seasonNumber));
            return (T) this;
        }

        public T setDescription(String description) {
            values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return (T) this;
        }

        public T setPosterArtUri(Uri uri) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return (T) this;
        }

        public T setPosterArtAspectRatio(int aspectRatio) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, aspectRatio);
            return (T) this;
        }

        public T setPreviewVideoUri(Uri uri) {
            values.put(TvContract.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI, uri == null ? null : uri.toString());
            return (T) this;
        }

        public T setIntentUri(Uri uri) {
            values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
            return (T) this;
        }

        public T setInternalProviderId(String id) {
            values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
            return (T) this;
        }

        public T setDurationMillis(int durationMillis) {
            values.put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, durationMillis);
            return (T) this;
        }

        public T setLastPlaybackPositionMillis(long positionMillis) {
            values.put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMillis);
            return (T) this;
        }
    }
}
