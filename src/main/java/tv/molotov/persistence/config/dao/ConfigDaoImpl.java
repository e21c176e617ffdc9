/*
 * Room DAO for ConfigTable. addConfig inserts or replaces a ConfigDbModel, and clear deletes every
 * row. getConfig reads the first row once from a coroutine, and getConfigFlow emits the first row
 * again each time ConfigTable changes. Writes run on the caller's thread inside a transaction.
 * Reads map the 18 columns by name back into the model's constructor: the 16 text columns may come
 * back null, while id and lastAppVersionCode are read as ints. setConfig runs the interface's
 * default setConfig inside one transaction, so the DAO calls it makes share that transaction.
 */
package tv.molotov.persistence.config.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import unnamed.ConfigDbModel;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigDaoImpl implements ConfigDao {
  // The database every query, transaction and statement in this class runs against.
  private final RoomDatabase __db;

  // Reused by every addConfig call. It builds the insert from createQuery and rebinds the model's
  // fields for each row.
  private final EntityInsertionAdapter<ConfigDbModel> __insertionAdapterOfConfigDbModel;

  // Holds the DELETE statement so clear can borrow and return it instead of rebuilding it on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ConfigDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigDbModel = new EntityInsertionAdapter<ConfigDbModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Columns and placeholders line up one to one, 18 of each. nullif(?, 0) turns an id of 0
        // into NULL, so a model with id 0 is inserted without an explicit id, while an id such as
        // 5 is inserted as 5. OR REPLACE deletes and replaces a row that clashes on a unique key
        // instead of failing.
        return "INSERT OR REPLACE INTO `ConfigTable` (`id`,`homeUrl`,`friendsUrl`,`searchHomeUrl`,`notificationCenterUrl`,`bookmarksUrl`,`channelListUrl`,`giftsUrl`,`searchUrl`,`globalSearchUrl`,`storeUrl`,`pushUrl`,`parentalControlUrl`,`newParentalControlUrl`,`castAppId`,`easterEgg`,`lastAppVersionCode`,`interstitial`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ConfigDbModel value) {
        // Indexes are 1-based and follow the column list in createQuery, so index 17 is
        // lastAppVersionCode and 18 is interstitial. Adding a column means shifting every later
        // index.
        stmt.bindLong(1, value.getId());
        // Each text field binds NULL explicitly when absent, because Android's bindString rejects
        // a null value.
        if (value.getHomeUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHomeUrl());
        }
        if (value.getFriendsUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendsUrl());
        }
        if (value.getSearchHomeUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchHomeUrl());
        }
        if (value.getNotificationCenterUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotificationCenterUrl());
        }
        if (value.getBookmarksUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookmarksUrl());
        }
        if (value.getChannelListUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannelListUrl());
        }
        if (value.getGiftsUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGiftsUrl());
        }
        if (value.getSearchUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSearchUrl());
        }
        if (value.getGlobalSearchUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGlobalSearchUrl());
        }
        if (value.getStoreUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStoreUrl());
        }
        if (value.getPushUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPushUrl());
        }
        if (value.getParentalControlUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getParentalControlUrl());
        }
        if (value.getNewParentalControlUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNewParentalControlUrl());
        }
        if (value.getCastAppId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCastAppId());
        }
        if (value.getEasterEgg() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEasterEgg());
        }
        // The model's getLastVersionCode goes into the lastAppVersionCode column; the read path
        // maps the same pair back.
        stmt.bindLong(17, value.getLastVersionCode());
        if (value.getInterstitial() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getInterstitial());
        }
      }
    };
    // The statement has no arguments, so one shared copy serves every clear call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ConfigTable";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to an int or a String.
    return Collections.emptyList();
  }

  @Override
  public void addConfig(final ConfigDbModel config) {
    // Throws if called from inside a suspending Room transaction, because this blocking path does
    // not join that transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfigDbModel.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The borrowed statement must go back through release in the outer finally, even if the
    // transaction throws; otherwise the shared copy stays marked as in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every row; an empty table is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object getConfig(final Continuation<? super ConfigDbModel> $completion) {
    // Selects all rows, but only the first is read below; any further rows are ignored.
    final String _sql = "SELECT * FROM ConfigTable";
    // The query has zero bind arguments, and the pooled query object is handed back by release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query is not wrapped in a transaction. execute suspends the caller and
    // resumes it through $completion with the Callable's result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConfigDbModel>() {
      @Override
      @Nullable
      public ConfigDbModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up by name once per query and throw if a column is
          // missing, so a renamed column fails here rather than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeUrl");
          final int _cursorIndexOfFriendsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "friendsUrl");
          final int _cursorIndexOfSearchHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchHomeUrl");
          final int _cursorIndexOfNotificationCenterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCenterUrl");
          final int _cursorIndexOfBookmarksUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarksUrl");
          final int _cursorIndexOfChannelListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "channelListUrl");
          final int _cursorIndexOfGiftsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "giftsUrl");
          final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchUrl");
          final int _cursorIndexOfGlobalSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "globalSearchUrl");
          final int _cursorIndexOfStoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storeUrl");
          final int _cursorIndexOfPushUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pushUrl");
          final int _cursorIndexOfParentalControlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControlUrl");
          final int _cursorIndexOfNewParentalControlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "newParentalControlUrl");
          final int _cursorIndexOfCastAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "castAppId");
          final int _cursorIndexOfEasterEgg = CursorUtil.getColumnIndexOrThrow(_cursor, "easterEgg");
          final int _cursorIndexOfLastVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppVersionCode");
          final int _cursorIndexOfInterstitial = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial");
          final ConfigDbModel _result;
          // Only the first row is mapped; an empty table gives null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // id is read as a plain int; unlike the text columns it has no null branch.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpHomeUrl;
            // Each text column is checked with isNull first, so a stored NULL becomes a null
            // String field.
            if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
              _tmpHomeUrl = null;
            } else {
              _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
            }
            final String _tmpFriendsUrl;
            if (_cursor.isNull(_cursorIndexOfFriendsUrl)) {
              _tmpFriendsUrl = null;
            } else {
              _tmpFriendsUrl = _cursor.getString(_cursorIndexOfFriendsUrl);
            }
            final String _tmpSearchHomeUrl;
            if (_cursor.isNull(_cursorIndexOfSearchHomeUrl)) {
              _tmpSearchHomeUrl = null;
            } else {
              _tmpSearchHomeUrl = _cursor.getString(_cursorIndexOfSearchHomeUrl);
            }
            final String _tmpNotificationCenterUrl;
            if (_cursor.isNull(_cursorIndexOfNotificationCenterUrl)) {
              _tmpNotificationCenterUrl = null;
            } else {
              _tmpNotificationCenterUrl = _cursor.getString(_cursorIndexOfNotificationCenterUrl);
            }
            final String _tmpBookmarksUrl;
            if (_cursor.isNull(_cursorIndexOfBookmarksUrl)) {
              _tmpBookmarksUrl = null;
            } else {
              _tmpBookmarksUrl = _cursor.getString(_cursorIndexOfBookmarksUrl);
            }
            final String _tmpChannelListUrl;
            if (_cursor.isNull(_cursorIndexOfChannelListUrl)) {
              _tmpChannelListUrl = null;
            } else {
              _tmpChannelListUrl = _cursor.getString(_cursorIndexOfChannelListUrl);
            }
            final String _tmpGiftsUrl;
            if (_cursor.isNull(_cursorIndexOfGiftsUrl)) {
              _tmpGiftsUrl = null;
            } else {
              _tmpGiftsUrl = _cursor.getString(_cursorIndexOfGiftsUrl);
            }
            final String _tmpSearchUrl;
            if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
              _tmpSearchUrl = null;
            } else {
              _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            }
            final String _tmpGlobalSearchUrl;
            if (_cursor.isNull(_cursorIndexOfGlobalSearchUrl)) {
              _tmpGlobalSearchUrl = null;
            } else {
              _tmpGlobalSearchUrl = _cursor.getString(_cursorIndexOfGlobalSearchUrl);
            }
            final String _tmpStoreUrl;
            if (_cursor.isNull(_cursorIndexOfStoreUrl)) {
              _tmpStoreUrl = null;
            } else {
              _tmpStoreUrl = _cursor.getString(_cursorIndexOfStoreUrl);
            }
            final String _tmpPushUrl;
            if (_cursor.isNull(_cursorIndexOfPushUrl)) {
              _tmpPushUrl = null;
            } else {
              _tmpPushUrl = _cursor.getString(_cursorIndexOfPushUrl);
            }
            final String _tmpParentalControlUrl;
            if (_cursor.isNull(_cursorIndexOfParentalControlUrl)) {
              _tmpParentalControlUrl = null;
            } else {
              _tmpParentalControlUrl = _cursor.getString(_cursorIndexOfParentalControlUrl);
            }
            final String _tmpNewParentalControlUrl;
            if (_cursor.isNull(_cursorIndexOfNewParentalControlUrl)) {
              _tmpNewParentalControlUrl = null;
            } else {
              _tmpNewParentalControlUrl = _cursor.getString(_cursorIndexOfNewParentalControlUrl);
            }
            final String _tmpCastAppId;
            if (_cursor.isNull(_cursorIndexOfCastAppId)) {
              _tmpCastAppId = null;
            } else {
              _tmpCastAppId = _cursor.getString(_cursorIndexOfCastAppId);
            }
            final String _tmpEasterEgg;
            if (_cursor.isNull(_cursorIndexOfEasterEgg)) {
              _tmpEasterEgg = null;
            } else {
              _tmpEasterEgg = _cursor.getString(_cursorIndexOfEasterEgg);
            }
            final int _tmpLastVersionCode;
            // lastAppVersionCode is read as a plain int, like id.
            _tmpLastVersionCode = _cursor.getInt(_cursorIndexOfLastVersionCode);
            final String _tmpInterstitial;
            if (_cursor.isNull(_cursorIndexOfInterstitial)) {
              _tmpInterstitial = null;
            } else {
              _tmpInterstitial = _cursor.getString(_cursorIndexOfInterstitial);
            }
            // The argument order must match the model's constructor; it follows the column order
            // of the insert.
            _result = new ConfigDbModel(_tmpId,_tmpHomeUrl,_tmpFriendsUrl,_tmpSearchHomeUrl,_tmpNotificationCenterUrl,_tmpBookmarksUrl,_tmpChannelListUrl,_tmpGiftsUrl,_tmpSearchUrl,_tmpGlobalSearchUrl,_tmpStoreUrl,_tmpPushUrl,_tmpParentalControlUrl,_tmpNewParentalControlUrl,_tmpCastAppId,_tmpEasterEgg,_tmpLastVersionCode,_tmpInterstitial);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and releases the one-time query here, since this Callable runs only
          // once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<ConfigDbModel> getConfigFlow() {
    final String _sql = "SELECT * FROM ConfigTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs the Callable when first collected and again after each write that touches
    // ConfigTable, emitting a new model or null each time. false again means no transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ConfigTable"}, new Callable<ConfigDbModel>() {
      @Override
      @Nullable
      public ConfigDbModel call() throws Exception {
        // No cancellation signal is passed here, unlike in getConfig.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeUrl");
          final int _cursorIndexOfFriendsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "friendsUrl");
          final int _cursorIndexOfSearchHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchHomeUrl");
          final int _cursorIndexOfNotificationCenterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationCenterUrl");
          final int _cursorIndexOfBookmarksUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarksUrl");
          final int _cursorIndexOfChannelListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "channelListUrl");
          final int _cursorIndexOfGiftsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "giftsUrl");
          final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchUrl");
          final int _cursorIndexOfGlobalSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "globalSearchUrl");
          final int _cursorIndexOfStoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "storeUrl");
          final int _cursorIndexOfPushUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pushUrl");
          final int _cursorIndexOfParentalControlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControlUrl");
          final int _cursorIndexOfNewParentalControlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "newParentalControlUrl");
          final int _cursorIndexOfCastAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "castAppId");
          final int _cursorIndexOfEasterEgg = CursorUtil.getColumnIndexOrThrow(_cursor, "easterEgg");
          final int _cursorIndexOfLastVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppVersionCode");
          final int _cursorIndexOfInterstitial = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial");
          final ConfigDbModel _result;
          // As in getConfig, only the first row is mapped and an empty table emits null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpHomeUrl;
            if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
              _tmpHomeUrl = null;
            } else {
              _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
            }
            final String _tmpFriendsUrl;
            if (_cursor.isNull(_cursorIndexOfFriendsUrl)) {
              _tmpFriendsUrl = null;
            } else {
              _tmpFriendsUrl = _cursor.getString(_cursorIndexOfFriendsUrl);
            }
            final String _tmpSearchHomeUrl;
            if (_cursor.isNull(_cursorIndexOfSearchHomeUrl)) {
              _tmpSearchHomeUrl = null;
            } else {
              _tmpSearchHomeUrl = _cursor.getString(_cursorIndexOfSearchHomeUrl);
            }
            final String _tmpNotificationCenterUrl;
            if (_cursor.isNull(_cursorIndexOfNotificationCenterUrl)) {
              _tmpNotificationCenterUrl = null;
            } else {
              _tmpNotificationCenterUrl = _cursor.getString(_cursorIndexOfNotificationCenterUrl);
            }
            final String _tmpBookmarksUrl;
            if (_cursor.isNull(_cursorIndexOfBookmarksUrl)) {
              _tmpBookmarksUrl = null;
            } else {
              _tmpBookmarksUrl = _cursor.getString(_cursorIndexOfBookmarksUrl);
            }
            final String _tmpChannelListUrl;
            if (_cursor.isNull(_cursorIndexOfChannelListUrl)) {
              _tmpChannelListUrl = null;
            } else {
              _tmpChannelListUrl = _cursor.getString(_cursorIndexOfChannelListUrl);
            }
            final String _tmpGiftsUrl;
            if (_cursor.isNull(_cursorIndexOfGiftsUrl)) {
              _tmpGiftsUrl = null;
            } else {
              _tmpGiftsUrl = _cursor.getString(_cursorIndexOfGiftsUrl);
            }
            final String _tmpSearchUrl;
            if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
              _tmpSearchUrl = null;
            } else {
              _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            }
            final String _tmpGlobalSearchUrl;
            if (_cursor.isNull(_cursorIndexOfGlobalSearchUrl)) {
              _tmpGlobalSearchUrl = null;
            } else {
              _tmpGlobalSearchUrl = _cursor.getString(_cursorIndexOfGlobalSearchUrl);
            }
            final String _tmpStoreUrl;
            if (_cursor.isNull(_cursorIndexOfStoreUrl)) {
              _tmpStoreUrl = null;
            } else {
              _tmpStoreUrl = _cursor.getString(_cursorIndexOfStoreUrl);
            }
            final String _tmpPushUrl;
            if (_cursor.isNull(_cursorIndexOfPushUrl)) {
              _tmpPushUrl = null;
            } else {
              _tmpPushUrl = _cursor.getString(_cursorIndexOfPushUrl);
            }
            final String _tmpParentalControlUrl;
            if (_cursor.isNull(_cursorIndexOfParentalControlUrl)) {
              _tmpParentalControlUrl = null;
            } else {
              _tmpParentalControlUrl = _cursor.getString(_cursorIndexOfParentalControlUrl);
            }
            final String _tmpNewParentalControlUrl;
            if (_cursor.isNull(_cursorIndexOfNewParentalControlUrl)) {
              _tmpNewParentalControlUrl = null;
            } else {
              _tmpNewParentalControlUrl = _cursor.getString(_cursorIndexOfNewParentalControlUrl);
            }
            final String _tmpCastAppId;
            if (_cursor.isNull(_cursorIndexOfCastAppId)) {
              _tmpCastAppId = null;
            } else {
              _tmpCastAppId = _cursor.getString(_cursorIndexOfCastAppId);
            }
            final String _tmpEasterEgg;
            if (_cursor.isNull(_cursorIndexOfEasterEgg)) {
              _tmpEasterEgg = null;
            } else {
              _tmpEasterEgg = _cursor.getString(_cursorIndexOfEasterEgg);
            }
            final int _tmpLastVersionCode;
            _tmpLastVersionCode = _cursor.getInt(_cursorIndexOfLastVersionCode);
            final String _tmpInterstitial;
            if (_cursor.isNull(_cursorIndexOfInterstitial)) {
              _tmpInterstitial = null;
            } else {
              _tmpInterstitial = _cursor.getString(_cursorIndexOfInterstitial);
            }
            _result = new ConfigDbModel(_tmpId,_tmpHomeUrl,_tmpFriendsUrl,_tmpSearchHomeUrl,_tmpNotificationCenterUrl,_tmpBookmarksUrl,_tmpChannelListUrl,_tmpGiftsUrl,_tmpSearchUrl,_tmpGlobalSearchUrl,_tmpStoreUrl,_tmpPushUrl,_tmpParentalControlUrl,_tmpNewParentalControlUrl,_tmpCastAppId,_tmpEasterEgg,_tmpLastVersionCode,_tmpInterstitial);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed. The statement stays acquired because this Callable reruns
          // for each emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this Callable object is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void setConfig(final ConfigDbModel config) {
    // Opens a transaction around the interface's default setConfig, so the DAO calls it makes on
    // this implementation join that transaction and roll back together if any of them throws.
    __db.beginTransaction();
    try {
      ConfigDao.DefaultImpls.setConfig(ConfigDaoImpl.this, config);
      // Reached only if the default implementation returns normally; an exception skips it, and
      // endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
