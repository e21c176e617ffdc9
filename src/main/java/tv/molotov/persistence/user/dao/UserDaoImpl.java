/*
 * Persists a single user record in a Room table and reads it back as a stream. The constructor
 * builds two reusable statements over the shared database: an insert-or-replace whose eleven
 * placeholders are filled from a UserDbModel, and a delete of every row. addUser and clear each
 * run one of those statements in its own transaction, and clearAndAdd runs the interface's default
 * logic inside an outer transaction. getUsers returns a Flow that re-runs its query whenever Room
 * reports a change to UserTable. Reads and writes use the same column names and the same int
 * encoding for booleans and the user type.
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

import tv.molotov.persistence.user.model.UserTypeDBModel;

import kotlinx.coroutines.flow.Flow;
import unnamed.UserDbModel;
import unnamed.UserProfilesDbModel;
import unnamed.UserSettingsDbModel;
import unnamed.UserTypeConverters;

/**
 * Room DAO implementation; every instance holds its prepared statements for the lifetime of the
 * database passed to the constructor.
 */
@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UsersDao {
  private final RoomDatabase database;

  /**
   * Compiles the insert once and binds one model per call; it is only used inside the transaction
   * opened by addUser.
   */
  private final EntityInsertionAdapter<UserDbModel> insertionAdapter;

  /**
   * Maps UserTypeDBModel to and from the int stored in user_type; bind and the Flow reader both go
   * through it, so the two directions stay consistent.
   */
  private final UserTypeConverters converter = new UserTypeConverters();

  /**
   * One compiled DELETE shared across calls; each use must acquire it and release it afterwards so
   * it can be reused.
   */
  private final SharedSQLiteStatement clearStatement;

  public UserDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserDbModel>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that conflicts on a unique or primary key is replaced rather than raising an
        // error, so adding the same user twice leaves one row.
        return "INSERT OR REPLACE INTO `UserTable` (`id`,`first_name`,`display_name`,`hasPassword`,`createdAt`,`avatar_url`,`user_type`,`display_cmp`,`account_id`,`blur_adult_covers`,`hide_adult_contents`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are 1-based and follow the column list in createQuery, so reordering
      // columns there means renumbering every bind below.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserDbModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and the reader turns any nonzero value back into true;
        // for example, hasPassword true is bound as 1.
        _tmp = value.hasPassword() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getCreatedAt());
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        final int _tmp_1;
        _tmp_1 = converter.fromUserType(value.getUserType());
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDisplayCmp() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // The nested profiles object is flattened into columns 9 to 11; a null profiles writes
        // NULL into all three, which the reader treats as profiles being absent.
        final UserProfilesDbModel _tmpProfiles = value.getProfiles();
        if (_tmpProfiles != null) {
          if (_tmpProfiles.getAccountId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpProfiles.getAccountId());
          }
          final UserSettingsDbModel _tmpSettings = _tmpProfiles.getSettings();
          final int _tmp_3;
          _tmp_3 = _tmpSettings.getBlurAdultCovers() ? 1 : 0;
          stmt.bindLong(10, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpSettings.getHideAdultContents() ? 1 : 0;
          stmt.bindLong(11, _tmp_4);
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserTable";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO asks for no extra converter classes beyond the ones it creates itself.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addUser(final UserDbModel user) {
    // Room's check that this blocking write is not issued while a suspending transaction is open
    // on the database.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      this.insertionAdapter.insert(user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction, and the outer finally returns it for reuse
    // even if beginning or ending the transaction throws.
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
  public void clearAndAdd(final UserDbModel user) {
    // The delegated default steps run inside this one transaction, so they commit together or roll
    // back together when any of them throws.
    this.database.beginTransaction();
    try {
      UsersDao.DefaultImpls.clearAndAdd(UserDaoImpl.this, user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Flow<UserDbModel> getUsers() {
    final String _sql = "SELECT * FROM UserTable";
    // The query has no bind arguments; it is acquired once for the whole Flow and released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run in its own transaction; listing UserTable makes Room
    // re-run call and emit again after each write to that table.
    return CoroutinesRoom.createFlow(this.database, false, new String[] {"UserTable"}, new Callable<UserDbModel>() {
      @Override
      @Nullable
      public UserDbModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the order SELECT * returns them in does not matter;
          // a missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfHasPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPassword");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfDisplayCmp = CursorUtil.getColumnIndexOrThrow(_cursor, "display_cmp");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfBlurAdultCovers = CursorUtil.getColumnIndexOrThrow(_cursor, "blur_adult_covers");
          final int _cursorIndexOfHideAdultContents = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_adult_contents");
          final UserDbModel _result;
          // Only the first row is mapped, and an empty table emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final boolean _tmpHasPassword;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPassword);
            _tmpHasPassword = _tmp != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final UserTypeDBModel _tmpUserType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserType);
            _tmpUserType = converter.toUserType(_tmp_1);
            final boolean _tmpDisplayCmp;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDisplayCmp);
            _tmpDisplayCmp = _tmp_2 != 0;
            final UserProfilesDbModel _tmpProfiles;
            // The embedded profiles are only absent when all of their columns are null
            if ((!(_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfBlurAdultCovers) && _cursor.isNull(_cursorIndexOfHideAdultContents)))) {
              // For example, account_id NULL, blur_adult_covers 0 and hide_adult_contents 1 still
              // produce a profiles object, with a null account id and settings of false and true.
              final String _tmpAccountId;
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountId = null;
              } else {
                _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
              }
              final boolean _tmpBlurAdultCovers;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfBlurAdultCovers);
              _tmpBlurAdultCovers = _tmp_3 != 0;
              final boolean _tmpHideAdultContents;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideAdultContents);
              _tmpHideAdultContents = _tmp_4 != 0;
              final UserSettingsDbModel _tmpSettings = new UserSettingsDbModel(_tmpBlurAdultCovers, _tmpHideAdultContents);
              _tmpProfiles = new UserProfilesDbModel(_tmpAccountId, _tmpSettings);
            } else {
              _tmpProfiles = null;
            }
            _result = new UserDbModel(_tmpId,_tmpFirstName,_tmpDisplayName,_tmpHasPassword,_tmpCreatedAt,_tmpAvatarUrl,_tmpUserType,_tmpDisplayCmp,_tmpProfiles);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room once the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
