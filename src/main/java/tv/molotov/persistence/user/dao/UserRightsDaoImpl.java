/*
 * Persists a single user-rights record in a Room table and exposes it as a stream. The constructor
 * prepares an insert-or-replace with ten placeholders and a delete of every row; addUserRights and
 * clear each run one of these in its own transaction, and clearAndAdd runs the interface's default
 * logic inside an outer transaction. getUserRights returns a Flow that re-queries whenever Room
 * reports a change to UserRightsTable and maps the first row back into a model. The subscribed
 * bundle list is stored as one string through a converter, and booleans are stored as ints.
 */
package tv.molotov.persistence.user.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import unnamed.StringListConverters;
import unnamed.UserRightsDbModel;

/**
 * Room DAO implementation bound to one database; its statements are built once in the constructor
 * and reused.
 */
@SuppressWarnings("unchecked")
public final class UserRightsDaoImpl implements UsersRightsDao {
  private final RoomDatabase database;

  /**
   * Compiles the insert once and binds one rights model per call; it is only used inside the
   * transaction opened by addUserRights.
   */
  private final EntityInsertionAdapter<UserRightsDbModel> insertionAdapter;

  /**
   * Turns the bundle list into the single text value kept in tvBundlesSubscribed, and turns that
   * text back into a list on read.
   */
  private final StringListConverters converter = new StringListConverters();

  private final SharedSQLiteStatement clearStatement;

  public UserRightsDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserRightsDbModel>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that conflicts on a unique or primary key is replaced rather than failing, so
        // repeated saves keep one row for that key.
        return "INSERT OR REPLACE INTO `UserRightsTable` (`userId`,`canDownload`,`canSmartRecord`,`hasDownloadFeature`,`hasPaidChannels`,`maxDevices`,`quotaInSecondsMax`,`tvBundlesSubscribed`,`videoMaxContinueWatching`,`videoSimultaneousStreams`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions follow the column list in createQuery, starting at 1.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserRightsDbModel value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final int _tmp;
        // Each flag is written as 1 for true and 0 for false, and the reader maps any nonzero
        // value back to true.
        _tmp = value.canDownload() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.canSmartRecord() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.hasDownloadFeature() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.hasPaidChannels() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        stmt.bindLong(6, value.getMaxDevices());
        stmt.bindLong(7, value.getQuotaInSecondsMax());
        final String _tmp_4;
        // The converter may return null, in which case the column is set to NULL rather than
        // passed to bindString.
        _tmp_4 = converter.fromList(value.getTvBundlesSubscribed());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        stmt.bindLong(9, value.getVideoMaxContinueWatching());
        stmt.bindLong(10, value.getVideoSimultaneousStreams());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserRightsTable";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO asks for no extra converter classes beyond the one it creates itself.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addUserRights(final UserRightsDbModel rights) {
    // Room's guard against running this blocking write while a suspending transaction is open.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If the insert throws, the success mark is skipped and endTransaction rolls back.
      this.insertionAdapter.insert(rights);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.database.assertNotSuspendingTransaction();
    // The finally below returns the shared DELETE for reuse whether or not the transaction
    // succeeds.
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.clearStatement.release(_stmt);
    }
  }

  @Override
  public void clearAndAdd(final UserRightsDbModel userRights) {
    // Wraps the delegated default steps in one transaction so they commit or roll back as a unit.
    this.database.beginTransaction();
    try {
      UsersRightsDao.DefaultImpls.clearAndAdd(UserRightsDaoImpl.this, userRights);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Flow<UserRightsDbModel> getUserRights() {
    final String _sql = "SELECT * FROM UserRightsTable";
    // Acquired once per returned Flow with zero arguments and released in finalize, not after each
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming UserRightsTable makes Room run call again after writes to that table; false leaves
    // the read outside a transaction.
    return CoroutinesRoom.createFlow(this.database, false, new String[] {"UserRightsTable"}, new Callable<UserRightsDbModel>() {
      @Override
      @Nullable
      public UserRightsDbModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Resolving indexes by name keeps the mapping independent of column order and throws if
          // a column is missing.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCanDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "canDownload");
          final int _cursorIndexOfCanSmartRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "canSmartRecord");
          final int _cursorIndexOfHasDownloadFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDownloadFeature");
          final int _cursorIndexOfHasPaidChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPaidChannels");
          final int _cursorIndexOfMaxDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDevices");
          final int _cursorIndexOfQuotaInSecondsMax = CursorUtil.getColumnIndexOrThrow(_cursor, "quotaInSecondsMax");
          final int _cursorIndexOfTvBundlesSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "tvBundlesSubscribed");
          final int _cursorIndexOfVideoMaxContinueWatching = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMaxContinueWatching");
          final int _cursorIndexOfVideoSimultaneousStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSimultaneousStreams");
          final UserRightsDbModel _result;
          // Only the first row is used, and an empty table emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final boolean _tmpCanDownload;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanDownload);
            _tmpCanDownload = _tmp != 0;
            final boolean _tmpCanSmartRecord;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanSmartRecord);
            _tmpCanSmartRecord = _tmp_1 != 0;
            final boolean _tmpHasDownloadFeature;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasDownloadFeature);
            _tmpHasDownloadFeature = _tmp_2 != 0;
            final boolean _tmpHasPaidChannels;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasPaidChannels);
            _tmpHasPaidChannels = _tmp_3 != 0;
            final int _tmpMaxDevices;
            _tmpMaxDevices = _cursor.getInt(_cursorIndexOfMaxDevices);
            final int _tmpQuotaInSecondsMax;
            _tmpQuotaInSecondsMax = _cursor.getInt(_cursorIndexOfQuotaInSecondsMax);
            final List<String> _tmpTvBundlesSubscribed;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTvBundlesSubscribed)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTvBundlesSubscribed);
            }
            // A NULL column reaches toList as null, so what an unset list reads back as depends on
            // that converter.
            _tmpTvBundlesSubscribed = converter.toList(_tmp_4);
            final int _tmpVideoMaxContinueWatching;
            _tmpVideoMaxContinueWatching = _cursor.getInt(_cursorIndexOfVideoMaxContinueWatching);
            final int _tmpVideoSimultaneousStreams;
            _tmpVideoSimultaneousStreams = _cursor.getInt(_cursorIndexOfVideoSimultaneousStreams);
            _result = new UserRightsDbModel(_tmpUserId,_tmpCanDownload,_tmpCanSmartRecord,_tmpHasDownloadFeature,_tmpHasPaidChannels,_tmpMaxDevices,_tmpQuotaInSecondsMax,_tmpTvBundlesSubscribed,_tmpVideoMaxContinueWatching,_tmpVideoSimultaneousStreams);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
