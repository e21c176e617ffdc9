// Part of the androidx.tvprovider stand-in (see TvContractCompat): a program row of the TV
// provider (a preview or watch next program) read from a cursor: its id.
package androidx.tvprovider.media.tv;

import android.database.Cursor;
import android.provider.BaseColumns;

public final class Program {
    private final long id;

    private Program(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public static Program fromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex(BaseColumns._ID);
        return new Program(index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : -1);
    }
}
