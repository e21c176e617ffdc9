/*
 * Builds and checks the SQLite schema of the feature database: a flags table and a configs table.
 * Each has name as TEXT primary key and a NOT NULL value column, INTEGER for flags and TEXT for
 * configs. Room calls createOpenHelper on first use, and the RoomOpenHelper delegate creates,
 * drops and validates both tables at version 1 under identity hash feature-tables-v1. The
 * invalidation tracker watches both tables, and each DAO getter builds its DAO once per database
 * and shares it.
 */
package tv.molotov.persistence.feature.db;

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

import tv.molotov.persistence.feature.dao.FeatureConfigsDao;
import tv.molotov.persistence.feature.dao.FeatureConfigsDaoImpl;
import tv.molotov.persistence.feature.dao.FeatureFlagsDao;
import tv.molotov.persistence.feature.dao.FeatureFlagsDaoImpl;

/**
 * Room-backed implementation of FeatureDataBase, which Room finds by name. It owns the feature flag
 * and feature config tables, keyed by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeatureDataBase_Impl extends FeatureDataBase {
  // Set once by its getter, like the field below; volatile so the unlocked check sees a fully
  // built DAO.
  private volatile FeatureFlagsDao _featureFlagsDao;

  private volatile FeatureConfigsDao _featureConfigsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 1. A file of another version goes through the configuration's migrations or, where
    // allowed, a drop and re-create.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // The value column is INTEGER; FeatureFlagsDaoImpl reads it as a boolean.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeatureFlagsTable` (`name` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeatureConfigsTable` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the identity hash passed after the delegate, or the open fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'feature-tables-v1')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Both tables are dropped before callbacks hear of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `FeatureFlagsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `FeatureConfigsTable`");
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
        // The connection is stored and the tracker set up on it before user callbacks run.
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
        // No FTS table exists here; this only clears any Room FTS triggers before migrating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Each row gives table name, value column type and entity name; the two tables differ only
        // in that type.
        final String[][] _tables = {{"FeatureFlagsTable", "INTEGER", "unnamed.FeatureFlag"},
            {"FeatureConfigsTable", "TEXT", "unnamed.DbFeatureConfig"}};
        for (String[] _table : _tables) {
          // Capacity 2: name as primary key position 1, and value.
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
          _columns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columns.put("value", new TableInfo.Column("value", _table[1], true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final TableInfo _info = new TableInfo(_table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(_db, _table[0]);
          // The first table that differs stops validation, and the flags table is checked first.
          // Example: a FeatureConfigsTable whose value column were INTEGER fails with
          // FeatureConfigsTable(unnamed.DbFeatureConfig) followed by both descriptions.
          if (! _info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _table[0] + "(" + _table[2] + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "feature-tables-v1", "feature-tables-v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Opens the file named in the configuration, using the callback above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped; writes to either table notify observers.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "FeatureFlagsTable", "FeatureConfigsTable");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so neither table is emptied without the other.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FeatureFlagsTable`");
      _db.execSQL("DELETE FROM `FeatureConfigsTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, and under write-ahead logging, the checkpoint moves the
      // committed deletes from the log into the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run in a transaction, so it is skipped while an outer one is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeatureFlagsDao getFeatureFlagsDao() {
    // Double-checked locking: the lock is taken only on first creation, giving one
    // FeatureFlagsDaoImpl per database.
    if (_featureFlagsDao != null) {
      return _featureFlagsDao;
    } else {
      synchronized(this) {
        if(_featureFlagsDao == null) {
          _featureFlagsDao = new FeatureFlagsDaoImpl(this);
        }
        return _featureFlagsDao;
      }
    }
  }

  @Override
  public FeatureConfigsDao getFeatureConfigsDao() {
    // Same lazy pattern, for FeatureConfigsDaoImpl.
    if (_featureConfigsDao != null) {
      return _featureConfigsDao;
    } else {
      synchronized(this) {
        if(_featureConfigsDao == null) {
          _featureConfigsDao = new FeatureConfigsDaoImpl(this);
        }
        return _featureConfigsDao;
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAO classes report an empty converter list.
    _typeConvertersMap.put(FeatureFlagsDao.class, FeatureFlagsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FeatureConfigsDao.class, FeatureConfigsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, and getAutoMigrations below returns none either.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }
}
