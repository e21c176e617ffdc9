// Part of the androidx.tvprovider stand-in (see TvContractCompat): a program of one of the app's
// launcher channels.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;

public final class PreviewProgram extends BasePreviewProgram {
    private PreviewProgram(ContentValues values) {
        super(values);
    }

    public static final class Builder extends BasePreviewProgram.Builder<Builder> {
        public Builder setChannelId(long channelId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
