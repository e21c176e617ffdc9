/*
 * Defines a Room-backed SQLite store for six reference tables: base references, onboardings,
 * channels, categories, TV bundles and kinds. When the database is first accessed, the open helper
 * built in createOpenHelper creates the tables on a new file. On later opens it checks each
 * table's actual shape against the expected columns before the database is used. onOpen records
 * the opened database and starts the invalidation tracker before any user callbacks run, and that
 * tracker watches the same six tables. Each DAO is created lazily, once per database instance, and
 * clearAllTables empties every table in a single transaction.
 */
package tv.molotov.persistence.references.db;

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

import tv.molotov.persistence.references.dao.BaseReferencesDao;
import tv.molotov.persistence.references.dao.BaseReferencesDaoImpl;
import tv.molotov.persistence.references.dao.CategoryReferencesDao;
import tv.molotov.persistence.references.dao.CategoryReferencesDaoImpl;
import tv.molotov.persistence.references.dao.ChannelDaoImpl;
import tv.molotov.persistence.references.dao.ChannelsDao;
import tv.molotov.persistence.references.dao.KindDaoImpl;
import tv.molotov.persistence.references.dao.KindsDao;
import tv.molotov.persistence.references.dao.OnBoardingDaoImpl;
import tv.molotov.persistence.references.dao.OnBoardingsDao;
import tv.molotov.persistence.references.dao.TvBundleDaoImpl;
import tv.molotov.persistence.references.dao.TvBundlesDao;

/**
 * Concrete subclass of ReferencesDataBase that supplies the open helper, the invalidation tracker
 * and the six abstract DAO getters, all of which work on the same SQLite file through this
 * instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReferencesDataBase_Impl extends ReferencesDataBase {
  // Each DAO field is written only inside synchronized(this) but read without the lock on the fast
  // path. Volatile makes sure a thread that sees a non-null value also sees the fully built DAO.
  private volatile BaseReferencesDao _baseReferencesDao;

  private volatile OnBoardingsDao _onBoardingsDao;

  private volatile ChannelsDao _channelsDao;

  private volatile CategoryReferencesDao _categoryReferencesDao;

  private volatile TvBundlesDao _tvBundlesDao;

  private volatile KindsDao _kindsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The delegate is given schema version 4. Of the two strings passed after it, RoomOpenHelper
    // compares the first with the hash stored in room_master_table on open, so the value written
    // in createAllTables must match it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Every column here is NOT NULL, so an insert with any null field fails. Rows are keyed by
        // id, so a second row with the same id conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseReferencesTable` (`id` TEXT NOT NULL, `date` INTEGER NOT NULL, `terms_url` TEXT NOT NULL, `privacy_url` TEXT NOT NULL, `cookies_url` TEXT NOT NULL, `terms_title` TEXT NOT NULL, `privacy_title` TEXT NOT NULL, `cookies_title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Rows are keyed by title, so two onboarding entries with the same title cannot both be
        // stored. foreground_url is the only column that may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OnBoardingsTable` (`title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `background_url` TEXT NOT NULL, `foreground_url` TEXT, PRIMARY KEY(`title`))");
        // The first nine columns are required. From primary_color onward the columns are nullable,
        // so a missing INTEGER value is stored as NULL rather than 0, and readers can tell the two
        // apart.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelTable` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `is_recently_watched` INTEGER NOT NULL, `is_linear` INTEGER NOT NULL, `is_virtual` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `primary_color` TEXT, `secondary_color` TEXT, `cast` INTEGER, `record` INTEGER, `record_program` INTEGER, `record_episode` INTEGER, `seek` INTEGER, `recommend` INTEGER, `startOver` INTEGER, PRIMARY KEY(`id`))");
        // rank is a required INTEGER. Any ordering by rank is left to the queries that read this
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryReferenceTable` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `rank` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // channel_ids is a single required TEXT column, so a bundle's channel list is held as one
        // string value per row and not as rows of a separate table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TvBundleTable` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `channel_ids` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KindTable` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Holds the schema hash that Room checks on open. Using id 42 with INSERT OR REPLACE keeps
        // exactly one row, even if createAllTables runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This value must equal the identity string passed to RoomOpenHelper below, or Room
        // refuses to open the file as this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '749c3383952746a1fb4378314633afe8')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Drops the same six tables that createAllTables makes. IF EXISTS lets this run on a file
        // where some tables were never created. room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `BaseReferencesTable`");
        _db.execSQL("DROP TABLE IF EXISTS `OnBoardingsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryReferenceTable`");
        _db.execSQL("DROP TABLE IF EXISTS `TvBundleTable`");
        _db.execSQL("DROP TABLE IF EXISTS `KindTable`");
        // mCallbacks is null when no callbacks were registered. The indexed loop tells each
        // registered callback that data was wiped by a destructive migration, and only after all
        // drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        // Runs only when the file is new, after createAllTables has built the schema, so callbacks
        // can seed rows into existing tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run,
        // because both use the opened database through this instance.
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
        // Runs before any migration step, so stale FTS sync triggers cannot fire while tables are
        // altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migrating. The resulting schema is still checked by
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Builds the expected layout of each table and compares it with TableInfo.read on the real
        // file, table by table in creation order. Column arguments are name, SQLite type, not-null
        // flag, primary-key position (1 for the key column, 0 otherwise) and default value. The
        // first mismatch returns an invalid result that names the table and its model class, with
        // Expected and Found dumps. Tables after it are not checked.
        final HashMap<String, TableInfo.Column> _columnsBaseReferencesTable = new HashMap<String, TableInfo.Column>(8);
        _columnsBaseReferencesTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseReferencesTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseReferencesTable.put("terms_url", new TableInfo.Column("terms_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseReferencesTable.put("privacy_url", new TableInfo.Column("privacy_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseReferencesTable.put("cookies_url", new TableInfo.Column("cookies_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseReferencesTable.put("terms_title", new TableInfo.Column("terms_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseReferencesTable.put("privacy_title", new TableInfo.Column("privacy_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseReferencesTable.put("cookies_title", new TableInfo.Column("cookies_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so the expected sets are empty. A table on disk
        // that has any of them therefore fails the equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseReferencesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseReferencesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseReferencesTable = new TableInfo("BaseReferencesTable", _columnsBaseReferencesTable, _foreignKeysBaseReferencesTable, _indicesBaseReferencesTable);
        final TableInfo _existingBaseReferencesTable = TableInfo.read(_db, "BaseReferencesTable");
        // TableInfo.equals compares columns, foreign keys and indices. One extra column, a changed
        // type or a changed nullability on disk is enough to fail.
        if (! _infoBaseReferencesTable.equals(_existingBaseReferencesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseReferencesTable(tv.molotov.persistence.references.model.BaseReferencesDbModel).\n"
                  + " Expected:\n" + _infoBaseReferencesTable + "\n"
                  + " Found:\n" + _existingBaseReferencesTable);
        }
        final HashMap<String, TableInfo.Column> _columnsOnBoardingsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsOnBoardingsTable.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnBoardingsTable.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnBoardingsTable.put("background_url", new TableInfo.Column("background_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The false not-null flag mirrors the nullable foreign_url column in CREATE TABLE. If
        // these two places ever disagree, even a freshly created database fails validation.
        _columnsOnBoardingsTable.put("foreground_url", new TableInfo.Column("foreground_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnBoardingsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnBoardingsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnBoardingsTable = new TableInfo("OnBoardingsTable", _columnsOnBoardingsTable, _foreignKeysOnBoardingsTable, _indicesOnBoardingsTable);
        final TableInfo _existingOnBoardingsTable = TableInfo.read(_db, "OnBoardingsTable");
        if (! _infoOnBoardingsTable.equals(_existingOnBoardingsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "OnBoardingsTable(tv.molotov.persistence.references.model.OnBoardingDbModel).\n"
                  + " Expected:\n" + _infoOnBoardingsTable + "\n"
                  + " Found:\n" + _existingOnBoardingsTable);
        }
        // Sized for the 18 columns of ChannelTable. The nullability flags below must match CREATE
        // TABLE column by column: the first nine are true and the last nine are false.
        final HashMap<String, TableInfo.Column> _columnsChannelTable = new HashMap<String, TableInfo.Column>(18);
        _columnsChannelTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("is_recently_watched", new TableInfo.Column("is_recently_watched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("is_linear", new TableInfo.Column("is_linear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("is_virtual", new TableInfo.Column("is_virtual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("end_at", new TableInfo.Column("end_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("primary_color", new TableInfo.Column("primary_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("secondary_color", new TableInfo.Column("secondary_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("cast", new TableInfo.Column("cast", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("record", new TableInfo.Column("record", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("record_program", new TableInfo.Column("record_program", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("record_episode", new TableInfo.Column("record_episode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("seek", new TableInfo.Column("seek", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("recommend", new TableInfo.Column("recommend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names are matched exactly, so camel-case names such as startOver and isLocked
        // must stay as written in both places.
        _columnsChannelTable.put("startOver", new TableInfo.Column("startOver", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelTable = new TableInfo("ChannelTable", _columnsChannelTable, _foreignKeysChannelTable, _indicesChannelTable);
        final TableInfo _existingChannelTable = TableInfo.read(_db, "ChannelTable");
        if (! _infoChannelTable.equals(_existingChannelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelTable(tv.molotov.persistence.references.model.ChannelDbModel).\n"
                  + " Expected:\n" + _infoChannelTable + "\n"
                  + " Found:\n" + _existingChannelTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryReferenceTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryReferenceTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryReferenceTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryReferenceTable.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryReferenceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryReferenceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryReferenceTable = new TableInfo("CategoryReferenceTable", _columnsCategoryReferenceTable, _foreignKeysCategoryReferenceTable, _indicesCategoryReferenceTable);
        final TableInfo _existingCategoryReferenceTable = TableInfo.read(_db, "CategoryReferenceTable");
        if (! _infoCategoryReferenceTable.equals(_existingCategoryReferenceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryReferenceTable(tv.molotov.persistence.references.model.CategoryReferenceDbModel).\n"
                  + " Expected:\n" + _infoCategoryReferenceTable + "\n"
                  + " Found:\n" + _existingCategoryReferenceTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTvBundleTable = new HashMap<String, TableInfo.Column>(3);
        _columnsTvBundleTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTvBundleTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTvBundleTable.put("channel_ids", new TableInfo.Column("channel_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTvBundleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTvBundleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTvBundleTable = new TableInfo("TvBundleTable", _columnsTvBundleTable, _foreignKeysTvBundleTable, _indicesTvBundleTable);
        final TableInfo _existingTvBundleTable = TableInfo.read(_db, "TvBundleTable");
        if (! _infoTvBundleTable.equals(_existingTvBundleTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TvBundleTable(tv.molotov.persistence.references.model.TvBundleDbModel).\n"
                  + " Expected:\n" + _infoTvBundleTable + "\n"
                  + " Found:\n" + _existingTvBundleTable);
        }
        final HashMap<String, TableInfo.Column> _columnsKindTable = new HashMap<String, TableInfo.Column>(2);
        _columnsKindTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKindTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKindTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKindTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKindTable = new TableInfo("KindTable", _columnsKindTable, _foreignKeysKindTable, _indicesKindTable);
        final TableInfo _existingKindTable = TableInfo.read(_db, "KindTable");
        if (! _infoKindTable.equals(_existingKindTable)) {
          return new RoomOpenHelper.ValidationResult(false, "KindTable(tv.molotov.persistence.references.model.KindDbModel).\n"
                  + " Expected:\n" + _infoKindTable + "\n"
                  + " Found:\n" + _existingKindTable);
        }
        // Reached only when all six tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "749c3383952746a1fb4378314633afe8", "fdcb8302b898ce944c26bbdf52101fb9");
    // The file name comes from the Room configuration. The callback built above is attached here,
    // so creation, migration, validation and open hooks all run through this helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper. The database itself is opened later, on first
    // access, and that is when the delegate callbacks fire.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views to map. The six table names listed are the ones whose
    // changes the tracker reports to observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BaseReferencesTable","OnBoardingsTable","ChannelTable","CategoryReferenceTable","TvBundleTable","KindTable");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All six deletes share one transaction. If any statement throws, endTransaction runs without
    // setTransactionSuccessful, the transaction rolls back, and no table is left half cleared.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BaseReferencesTable`");
      _db.execSQL("DELETE FROM `OnBoardingsTable`");
      _db.execSQL("DELETE FROM `ChannelTable`");
      _db.execSQL("DELETE FROM `CategoryReferenceTable`");
      _db.execSQL("DELETE FROM `TvBundleTable`");
      _db.execSQL("DELETE FROM `KindTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens after a failed clear too. The full checkpoint moves
      // write-ahead-log pages into the main file, so the VACUUM that follows can shrink the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called inside an outer
      // transaction, endTransaction above leaves that outer transaction open and VACUUM is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BaseReferencesDao getBaseReferencesDao() {
    // Double-checked locking: the unlocked read returns an existing DAO cheaply. The second null
    // check inside the lock stops two racing threads from each building their own instance.
    if (_baseReferencesDao != null) {
      return _baseReferencesDao;
    } else {
      synchronized(this) {
        if(_baseReferencesDao == null) {
          // The DAO is built with this database, so all of its queries go through the shared open
          // helper and invalidation tracker.
          _baseReferencesDao = new BaseReferencesDaoImpl(this);
        }
        return _baseReferencesDao;
      }
    }
  }

  @Override
  public OnBoardingsDao getOnBoardingsDao() {
    if (_onBoardingsDao != null) {
      return _onBoardingsDao;
    } else {
      synchronized(this) {
        if(_onBoardingsDao == null) {
          // The implementation class name differs from the interface name (OnBoardingDaoImpl for
          // OnBoardingsDao). Both must be renamed together.
          _onBoardingsDao = new OnBoardingDaoImpl(this);
        }
        return _onBoardingsDao;
      }
    }
  }

  @Override
  public ChannelsDao getChannelsDao() {
    if (_channelsDao != null) {
      return _channelsDao;
    } else {
      synchronized(this) {
        if(_channelsDao == null) {
          // Same locking scheme as the other getters. Each getter locks on this, so getters for
          // different DAOs also wait on one another while first creating their DAO.
          _channelsDao = new ChannelDaoImpl(this);
        }
        return _channelsDao;
      }
    }
  }

  @Override
  public CategoryReferencesDao getCategoryReferencesDao() {
    if (_categoryReferencesDao != null) {
      return _categoryReferencesDao;
    } else {
      synchronized(this) {
        if(_categoryReferencesDao == null) {
          _categoryReferencesDao = new CategoryReferencesDaoImpl(this);
        }
        return _categoryReferencesDao;
      }
    }
  }

  @Override
  public TvBundlesDao getTvBundlesDao() {
    if (_tvBundlesDao != null) {
      return _tvBundlesDao;
    } else {
      synchronized(this) {
        if(_tvBundlesDao == null) {
          _tvBundlesDao = new TvBundleDaoImpl(this);
        }
        return _tvBundlesDao;
      }
    }
  }

  @Override
  public KindsDao getKindsDao() {
    if (_kindsDao != null) {
      return _kindsDao;
    } else {
      synchronized(this) {
        if(_kindsDao == null) {
          _kindsDao = new KindDaoImpl(this);
        }
        return _kindsDao;
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. Room checks
    // this against the converters supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BaseReferencesDao.class, BaseReferencesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OnBoardingsDao.class, OnBoardingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChannelsDao.class, ChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryReferencesDao.class, CategoryReferencesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TvBundlesDao.class, TvBundleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(KindsDao.class, KindDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set is always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are provided. Moving to version 4 from an older file depends on
    // migrations or fallback settings in the Room configuration.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }
}
