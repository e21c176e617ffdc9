/*
 * Tells Room how to create, check, open and empty the recommendation database. createOpenHelper
 * builds the SQLite helper, whose delegate creates the RecommendationChannel and
 * RecommendationItem tables and records the identity hash. On each open, the delegate compares the
 * live schema with the expected column lists and fails with a message when they differ. The
 * invalidation tracker watches the same two tables, and each DAO is built lazily on its first
 * request, backed by this database. clearAllTables empties both tables together and then compacts
 * the file.
 */
package tv.molotov.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.molotov.db.dao.RecommendationChannelDao;
import tv.molotov.db.dao.RecommendationChannelDaoImpl;
import tv.molotov.db.dao.RecommendationItemDao;
import tv.molotov.db.dao.RecommendationItemDaoImpl;

/**
 * Room-backed implementation of MolotovDb, which Room finds by name. It owns the recommendation
 * channel and item tables, keyed by their ids in the TV provider.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MolotovDb_Impl extends MolotovDb {
  // Both DAO fields are volatile, so a DAO that a getter builds under the lock is seen fully
  // constructed by threads that read the field without the lock.
  private volatile RecommendationChannelDao _recommendationChannelDao;

  private volatile RecommendationItemDao _recommendationItemDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Schema version 9. On open, Room compares the hash stored in room_master_table with the two
    // identity-hash strings passed after this delegate, and fails when neither matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // In both tables id is the primary key, and recommendationId is the only column that may
        // hold null. CREATE ... IF NOT EXISTS leaves an existing table untouched, and the
        // master-table row stores the same hash that is passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendationChannel` (`id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendationItem` (`id` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `contentId` TEXT NOT NULL, `recommendationId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'recommendation-tables-v9')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Runs on a destructive migration: both tables are dropped, then each registered callback
        // is notified in registration order.
        _db.execSQL("DROP TABLE IF EXISTS `RecommendationChannel`");
        _db.execSQL("DROP TABLE IF EXISTS `RecommendationItem`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The opened database is stored and the invalidation tracker is set up on it before any
        // callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration runs, although this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Each entry describes one table. Its first row holds the table name and the entity class
        // named in the error message. Each later row holds a column name and its SQL type, and a
        // third element "nullable" marks a column that may hold null.
        final String[][][] _tables = {
            {{"RecommendationChannel", "unnamed.DbChannel"}, {"id", "INTEGER"}, {"slug", "TEXT"}, {"title", "TEXT"}},
            {{"RecommendationItem", "unnamed.RecommendationItem"}, {"id", "INTEGER"}, {"channelId", "INTEGER"},
                {"contentId", "TEXT"}, {"recommendationId", "TEXT", "nullable"}}};
        for (String[][] _table : _tables) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(_table.length - 1);
          for (int _i = 1; _i < _table.length; _i++) {
            final String[] _column = _table[_i];
            // A column is NOT NULL exactly when its row has two elements, and only the first
            // column, id, gets primary-key position 1. For example, recommendationId has three
            // elements, so it is built as nullable and outside the key.
            _columns.put(_column[0], new TableInfo.Column(_column[0], _column[1], _column.length == 2, _i == 1 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
          }
          // The expected table declares no foreign keys or indices. It is compared with what
          // SQLite reports for the table of the same name.
          final TableInfo _info = new TableInfo(_table[0][0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(_db, _table[0][0]);
          // The first table that differs ends validation, and its expected and found descriptions
          // go into the failure message. Tables after it are not checked.
          if (! _info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _table[0][0] + "(" + _table[0][1] + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "recommendation-tables-v9", "recommendation-tables-v9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no view or shadow-table mappings, so only the two named tables are watched for
    // changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "RecommendationChannel", "RecommendationItem");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. Both deletes share one transaction, so if either throws,
    // neither table is changed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecommendationChannel`");
      _db.execSQL("DELETE FROM `RecommendationItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the deletes succeeded. It first does a full WAL checkpoint, then runs
      // VACUUM only when no outer transaction is still open, because SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecommendationChannelDao recommendationChannelDao() {
    if (_recommendationChannelDao != null) {
      return _recommendationChannelDao;
    } else {
      // Double-checked creation: the unlocked read returns an existing DAO at once, and the second
      // check under the lock keeps two threads from each building one. The item DAO getter below
      // works the same way.
      synchronized(this) {
        if(_recommendationChannelDao == null) {
          _recommendationChannelDao = new RecommendationChannelDaoImpl(this);
        }
        return _recommendationChannelDao;
      }
    }
  }

  @Override
  public RecommendationItemDao recommendationItemDao() {
    if (_recommendationItemDao != null) {
      return _recommendationItemDao;
    } else {
      synchronized(this) {
        if(_recommendationItemDao == null) {
          _recommendationItemDao = new RecommendationItemDaoImpl(this);
        }
        return _recommendationItemDao;
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, and both report
    // an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecommendationChannelDao.class, RecommendationChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecommendationItemDao.class, RecommendationItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Neither auto-migration specs nor auto migrations are declared, so version changes are never
    // handled by auto migration here.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }
}
