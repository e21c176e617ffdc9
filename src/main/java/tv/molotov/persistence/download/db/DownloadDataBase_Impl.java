/*
 * Builds and checks the SQLite schema of the downloads database: a description table keyed by id
 * and a metadata table keyed by uid. Both are created together at version 1 under identity hash
 * download-tables-v1. Room calls createOpenHelper on first use, and the RoomOpenHelper delegate
 * creates, drops and validates both tables; onValidateSchema walks an array of expected columns.
 * The invalidation tracker watches both tables, which lets the LiveData queries of the download
 * DAOs refresh. Three getters each build their DAO lazily, once per database, and share it.
 */
package tv.molotov.persistence.download.db;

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

import tv.molotov.persistence.download.dao.DownloadItemDao;
import tv.molotov.persistence.download.dao.DownloadItemDaoImpl;
import tv.molotov.persistence.download.dao.DownloadItemInformationDao;
import tv.molotov.persistence.download.dao.DownloadItemInformationDaoImpl;
import tv.molotov.persistence.download.dao.DownloadItemMetadataDao;
import tv.molotov.persistence.download.dao.DownloadItemMetadataDaoImpl;

/**
 * Room-backed implementation of DownloadDataBase, which Room finds by name. It owns the downloaded
 * items' description table (keyed by id) and their metadata table (keyed by uid, the same id).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDataBase_Impl extends DownloadDataBase {
  // Each of these three fields is set once by its getter; volatile lets the unlocked first check
  // see a fully built DAO.
  private volatile DownloadItemDao _downloadItemDao;

  private volatile DownloadItemMetadataDao _downloadItemMetadataDao;

  private volatile DownloadItemInformationDao _downloadItemInformationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 1. A file of another version goes through the configuration's migrations or, where
    // destructive migration is allowed, a drop and re-create.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // No foreign key links the two tables: id here and uid in the metadata table are matched
        // only by the join in DownloadItemDaoImpl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadItemInformationDbModel` (`id` TEXT NOT NULL, `programId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `category` TEXT, `duration` INTEGER NOT NULL, `subtitle` TEXT, `posterUrl` TEXT, PRIMARY KEY(`id`))");
        // Every metadata column is NOT NULL, so each insert must supply all thirteen values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadItemMetadataDbModel` (`uid` TEXT NOT NULL, `uri` TEXT NOT NULL, `type` TEXT NOT NULL, `filePath` TEXT NOT NULL, `state` INTEGER NOT NULL, `downloadPercentage` REAL NOT NULL, `downloadedBytes` INTEGER NOT NULL, `serializedContentKeySet` TEXT NOT NULL, `licenseKeySetId` TEXT NOT NULL, `expiresAtMillis` INTEGER NOT NULL, `lastPlaybackPosition` INTEGER NOT NULL, `playbackWindowDurationSeconds` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the identity hash passed after the delegate, or the open fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'download-tables-v1')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Both tables are dropped before any callback is told of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `DownloadItemInformationDbModel`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadItemMetadataDbModel`");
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
        // The connection is stored and the tracker set up before user callbacks run, so the
        // tracker already covers both tables when they do.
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
        // No FTS table exists here; this only clears any Room FTS triggers left in the file before
        // migrating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Each column: name, type, not null, primary key position.
        final Object[][][] _tables = {
            {{"DownloadItemInformationDbModel", "unnamed.DownloadItemEntity"}, {"id", "TEXT", true, 1},
                {"programId", "TEXT", true, 0}, {"title", "TEXT", true, 0}, {"description", "TEXT", false, 0},
                {"category", "TEXT", false, 0}, {"duration", "INTEGER", true, 0}, {"subtitle", "TEXT", false, 0},
                {"posterUrl", "TEXT", false, 0}},
            {{"DownloadItemMetadataDbModel", "unnamed.DownloadItemInformationEntity"}, {"uid", "TEXT", true, 1},
                {"uri", "TEXT", true, 0}, {"type", "TEXT", true, 0}, {"filePath", "TEXT", true, 0},
                {"state", "INTEGER", true, 0}, {"downloadPercentage", "REAL", true, 0}, {"downloadedBytes", "INTEGER", true, 0},
                {"serializedContentKeySet", "TEXT", true, 0}, {"licenseKeySetId", "TEXT", true, 0},
                {"expiresAtMillis", "INTEGER", true, 0}, {"lastPlaybackPosition", "INTEGER", true, 0},
                {"playbackWindowDurationSeconds", "INTEGER", true, 0}, {"updatedAt", "INTEGER", true, 0}}};
        // Each entry's first row gives table name and entity name, and the remaining rows give its
        // columns; the description table is checked first. Example: the description entry has 9
        // rows, so it has 8 columns and a map capacity of 8.
        for (Object[][] _table : _tables) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(_table.length - 1);
          for (int _i = 1; _i < _table.length; _i++) {
            final String _name = (String) _table[_i][0];
            // The casts unbox the Object cells, and a cell of the wrong type throws
            // ClassCastException here. A new column must follow the name, type, not-null,
            // key-position layout.
            _columns.put(_name, new TableInfo.Column(_name, (String) _table[_i][1], (Boolean) _table[_i][2], (Integer) _table[_i][3], null, TableInfo.CREATED_FROM_ENTITY));
          }
          final String _tableName = (String) _table[0][0];
          final TableInfo _info = new TableInfo(_tableName, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(_db, _tableName);
          // Stops at the first table that differs. The message names that table and its entity,
          // with the expected and found descriptions.
          if (! _info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _tableName + "(" + _table[0][1] + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "download-tables-v1", "download-tables-v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper opens the file named in the configuration, using the callback above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped; writes to either table notify observers, including the
    // joined LiveData that watches both.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "DownloadItemInformationDbModel", "DownloadItemMetadataDbModel");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so neither table is emptied without the other.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadItemInformationDbModel`");
      _db.execSQL("DELETE FROM `DownloadItemMetadataDbModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs once the transaction has ended. Under write-ahead logging it moves the committed
      // deletes from the log into the database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadItemDao getDownloadItemDao() {
    // Double-checked locking: the lock is taken only on first creation, giving one
    // DownloadItemDaoImpl per database. That DAO builds its own table DAOs, separate from the ones
    // returned by the two getters below.
    if (_downloadItemDao != null) {
      return _downloadItemDao;
    } else {
      synchronized(this) {
        if(_downloadItemDao == null) {
          _downloadItemDao = new DownloadItemDaoImpl(this);
        }
        return _downloadItemDao;
      }
    }
  }

  @Override
  public DownloadItemMetadataDao getDownloadItemMetadataDao() {
    if (_downloadItemMetadataDao != null) {
      return _downloadItemMetadataDao;
    } else {
      synchronized(this) {
        if(_downloadItemMetadataDao == null) {
          // Same lazy pattern; this instance is not the one held inside DownloadItemDaoImpl.
          _downloadItemMetadataDao = new DownloadItemMetadataDaoImpl(this);
        }
        return _downloadItemMetadataDao;
      }
    }
  }

  @Override
  public DownloadItemInformationDao getDownloadItemInformationDao() {
    if (_downloadItemInformationDao != null) {
      return _downloadItemInformationDao;
    } else {
      synchronized(this) {
        if(_downloadItemInformationDao == null) {
          _downloadItemInformationDao = new DownloadItemInformationDaoImpl(this);
        }
        return _downloadItemInformationDao;
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each of the three DAO classes reports an empty converter list.
    _typeConvertersMap.put(DownloadItemDao.class, DownloadItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DownloadItemMetadataDao.class, DownloadItemMetadataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DownloadItemInformationDao.class, DownloadItemInformationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, and getAutoMigrations below likewise returns none.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }
}
