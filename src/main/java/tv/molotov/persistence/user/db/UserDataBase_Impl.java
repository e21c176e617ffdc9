/*
 * Opens and checks the SQLite file behind UserDataBase for Room. createOpenHelper gives Room a
 * RoomOpenHelper whose delegate creates the two tables at schema version 7, stamps the identity
 * hash, and on each open compares the file's actual tables with the expected column sets. The
 * invalidation tracker watches the same two tables. clearAllTables empties both in one
 * transaction, and each DAO is built once per database instance on first request.
 */
package tv.molotov.persistence.user.db;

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

import tv.molotov.persistence.user.dao.UserDaoImpl;
import tv.molotov.persistence.user.dao.UserRightsDaoImpl;
import tv.molotov.persistence.user.dao.UsersDao;
import tv.molotov.persistence.user.dao.UsersRightsDao;

/**
 * Room-backed implementation of UserDataBase, which Room finds by name. It owns UserTable and
 * UserRightsTable, whose columns are the ones UserDaoImpl and UserRightsDaoImpl write and read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataBase_Impl extends UserDataBase {
  // Set on the first call to getUsersDao; it is volatile so that a thread taking the unlocked fast
  // path sees a fully built DAO.
  private volatile UsersDao _usersDao;

  private volatile UsersRightsDao _usersRightsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 7 and the identity hash passed at the end with the opened
    // file; a file at an older version goes through Room's migration handling.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Nullability here must agree with onValidateSchema: avatar_url, account_id,
        // blur_adult_covers and hide_adult_contents are the only columns without NOT NULL, and id
        // is primary key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserTable` (`id` TEXT NOT NULL, `first_name` TEXT NOT NULL, `display_name` TEXT NOT NULL, `hasPassword` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `avatar_url` TEXT, `user_type` INTEGER NOT NULL, `display_cmp` INTEGER NOT NULL, `account_id` TEXT, `blur_adult_covers` INTEGER, `hide_adult_contents` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserRightsTable` (`userId` TEXT NOT NULL, `canDownload` INTEGER NOT NULL, `canSmartRecord` INTEGER NOT NULL, `hasDownloadFeature` INTEGER NOT NULL, `hasPaidChannels` INTEGER NOT NULL, `maxDevices` INTEGER NOT NULL, `quotaInSecondsMax` INTEGER NOT NULL, `tvBundlesSubscribed` TEXT NOT NULL, `videoMaxContinueWatching` INTEGER NOT NULL, `videoSimultaneousStreams` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the 'user-tables-v7' string passed to
        // RoomOpenHelper, or Room refuses to open the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'user-tables-v7')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserTable`");
        _db.execSQL("DROP TABLE IF EXISTS `UserRightsTable`");
        // Registered callbacks hear of a destructive migration only after both tables are dropped.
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
        // The connection is stored and the invalidation tracker is set up on it before any
        // registered callback runs.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Capacity 11 is UserTable's column count. Each Column takes name, type, notNull, primary
        // key position and default. The loops group columns that share type and nullability; for
        // example, avatar_url becomes TEXT with notNull false and position 0, matching its CREATE
        // definition.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _name : new String[] {"first_name", "display_name"}) {
          _columnsUser.put(_name, new TableInfo.Column(_name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String _name : new String[] {"hasPassword", "createdAt", "user_type", "display_cmp"}) {
          _columnsUser.put(_name, new TableInfo.Column(_name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String _name : new String[] {"avatar_url", "account_id"}) {
          _columnsUser.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String _name : new String[] {"blur_adult_covers", "hide_adult_contents"}) {
          _columnsUser.put(_name, new TableInfo.Column(_name, "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoUser = new TableInfo("UserTable", _columnsUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUser = TableInfo.read(_db, "UserTable");
        // TableInfo.read describes what the file actually holds. On any difference, the result
        // carries both descriptions and RoomOpenHelper throws with that message instead of
        // opening.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "UserTable(unnamed.UserDbModel).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Ten columns: userId is the primary key, tvBundlesSubscribed is the only other TEXT
        // column, and the remaining eight are non-null INTEGER.
        final HashMap<String, TableInfo.Column> _columnsRights = new HashMap<String, TableInfo.Column>(10);
        _columnsRights.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRights.put("tvBundlesSubscribed", new TableInfo.Column("tvBundlesSubscribed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _name : new String[] {"canDownload", "canSmartRecord", "hasDownloadFeature", "hasPaidChannels",
            "maxDevices", "quotaInSecondsMax", "videoMaxContinueWatching", "videoSimultaneousStreams"}) {
          _columnsRights.put(_name, new TableInfo.Column(_name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoRights = new TableInfo("UserRightsTable", _columnsRights, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRights = TableInfo.read(_db, "UserRightsTable");
        if (! _infoRights.equals(_existingRights)) {
          return new RoomOpenHelper.ValidationResult(false, "UserRightsTable(unnamed.UserRightsDbModel).\n"
                  + " Expected:\n" + _infoRights + "\n"
                  + " Found:\n" + _existingRights);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "user-tables-v7", "user-tables-v7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper; a null configuration.name gives
    // an in-memory database.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no shadow tables or views. The two names must match the CREATE
    // statements, because observers register by table name.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "UserTable", "UserRightsTable");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserTable`");
      _db.execSQL("DELETE FROM `UserRightsTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves pending WAL pages into the main file. VACUUM then compacts it, but
      // only when no outer transaction is still open, because SQLite rejects VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UsersDao getUsersDao() {
    // Double-checked locking: the unlocked read serves later calls, and the recheck under the lock
    // stops two racing first calls from building two UserDaoImpl instances.
    if (_usersDao != null) {
      return _usersDao;
    } else {
      synchronized(this) {
        if(_usersDao == null) {
          _usersDao = new UserDaoImpl(this);
        }
        return _usersDao;
      }
    }
  }

  @Override
  public UsersRightsDao getUsersRightsDao() {
    if (_usersRightsDao != null) {
      return _usersRightsDao;
    } else {
      synchronized(this) {
        if(_usersRightsDao == null) {
          _usersRightsDao = new UserRightsDaoImpl(this);
        }
        return _usersRightsDao;
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces; values are the converter classes each implementation reports
    // through its static getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UsersDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UsersRightsDao.class, UserRightsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This database declares no auto-migration specs, and getAutoMigrations likewise returns an
    // empty list.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }
}
