/*
 * Opens the SQLite file holding AmazonPurchaseTable at schema version 1. createOpenHelper gives a
 * RoomOpenHelper a delegate that creates, drops and validates the table and passes each lifecycle
 * event on to the registered callbacks. The invalidation tracker watches this one table, so
 * observing queries run again after writes. clearAllTables deletes every row in a transaction and
 * then compacts the file.
 */
package tv.molotov.persistence.amazon.db;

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


/**
 * Room-backed implementation of AmazonPurchaseDataBase, which Room finds by name. It owns the
 * pending Amazon purchases' table, keyed by receipt id; the database declares no DAO getter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AmazonPurchaseDataBase_Impl extends AmazonPurchaseDataBase {
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version that Room compares with the file's own version to
    // choose between creating, migrating and plainly opening the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AmazonPurchaseTable` (`receiptId` TEXT NOT NULL, `userId` TEXT NOT NULL, `productId` INTEGER NOT NULL, `ratePlanId` INTEGER NOT NULL, `isSandbox` INTEGER NOT NULL, PRIMARY KEY(`receiptId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the two passed to RoomOpenHelper below; Room checks it on
        // open to spot a schema change made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'amazon-purchase-table-v1')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AmazonPurchaseTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each registered callback is told of the destructive migration once the table has
            // been dropped.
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
        // Keeps the open database and starts the invalidation tracker on it before any callback's
        // onOpen runs.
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
        // Expected schema: receiptId is the only primary key column (position 1), all five columns
        // are NOT NULL, and productId, ratePlanId and isSandbox are INTEGER, as in the CREATE
        // statement above.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("receiptId", new TableInfo.Column("receiptId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _name : new String[] {"productId", "ratePlanId", "isSandbox"}) {
          _columns.put(_name, new TableInfo.Column(_name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _info = new TableInfo("AmazonPurchaseTable", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "AmazonPurchaseTable");
        // Any difference between the table in the file and the expected one fails validation, with
        // both descriptions in the message, and Room then refuses to open the database.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "AmazonPurchaseTable(unnamed.AmazonPurchase).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "amazon-purchase-table-v1", "amazon-purchase-table-v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only AmazonPurchaseTable is tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "AmazonPurchaseTable");
  }

  @Override
  public void clearAllTables() {
    // Room throws when this runs on the main thread, because it blocks on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AmazonPurchaseTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletion into the main file.
      // VACUUM then shrinks the file, but it cannot run inside a transaction, so the check skips
      // it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map is empty because every column maps straight to a SQLite type and needs no converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }
}
