/*
 * Implements the UserAdoptionType data-access interface over a Room database. Writes run prepared
 * SQL inside a transaction, and the three reads return LiveData that re-runs its query whenever
 * the UserAdoptionType table changes. The constructor builds one adapter or shared statement per
 * write, each pairing a SQL string with a bind method that maps the entity's four getters to
 * numbered placeholders. Reads map each cursor row back through the entity's setters, finding
 * columns by name so the column order in the table does not matter.
 */
package org.alvedex.oikosoutreach.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.alvedex.oikosoutreach.db.entities.UserAdoptionType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserAdoptionTypeDao_Impl implements UserAdoptionTypeDao {
  // Shared by every method as the source of statements, transactions and the invalidation tracker
  // that drives the LiveData reads.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so an insert that clashes with a unique constraint, such as an
  // existing id, replaces that row instead of throwing.
  private final EntityInsertionAdapter<UserAdoptionType> __insertionAdapterOfUserAdoptionType;

  // Matches rows by userAdoptionTypeId alone, so the other fields of the passed entity play no
  // part in which row is deleted.
  private final EntityDeletionOrUpdateAdapter<UserAdoptionType> __deletionAdapterOfUserAdoptionType;

  // Uses UPDATE OR ABORT, so a constraint violation stops the statement and throws out of
  // update().
  private final EntityDeletionOrUpdateAdapter<UserAdoptionType> __updateAdapterOfUserAdoptionType;

  // The statement is compiled once and reused; each use must be paired with acquire() and
  // release().
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserAdoptionTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAdoptionType = new EntityInsertionAdapter<UserAdoptionType>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 follow the column order listed here, and bind() below must fill them
        // in the same order.
        return "INSERT OR REPLACE INTO `UserAdoptionType` (`userAdoptionTypeId`,`sortOrder`,`title`,`userAdoptionTypeCode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAdoptionType value) {
        // Each nullable field is checked first because passing a null Long to bindLong would fail
        // when it is unboxed; null is stored as SQL NULL instead.
        if (value.getUserAdoptionTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserAdoptionTypeId());
        }

        if (value.getSortOrder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSortOrder());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }

        if (value.getUserAdoptionTypeCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAdoptionTypeCode());
        }
      }
    };
    this.__deletionAdapterOfUserAdoptionType = new EntityDeletionOrUpdateAdapter<UserAdoptionType>(__db) {
      @Override
      public String createQuery() {
        // With a null id the comparison "= NULL" never matches, so deleting an entity whose id is
        // null removes nothing.
        return "DELETE FROM `UserAdoptionType` WHERE `userAdoptionTypeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAdoptionType value) {
        if (value.getUserAdoptionTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserAdoptionTypeId());
        }
      }
    };
    this.__updateAdapterOfUserAdoptionType = new EntityDeletionOrUpdateAdapter<UserAdoptionType>(__db) {
      @Override
      public String createQuery() {
        // The row is found by the entity's own id (placeholder 5) and the id column is set to that
        // same value, so update cannot move a row to a new id, and an entity with a null id
        // updates nothing.
        return "UPDATE OR ABORT `UserAdoptionType` SET `userAdoptionTypeId` = ?,`sortOrder` = ?,`title` = ?,`userAdoptionTypeCode` = ? WHERE `userAdoptionTypeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAdoptionType value) {
        if (value.getUserAdoptionTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserAdoptionTypeId());
        }

        if (value.getSortOrder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSortOrder());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }

        if (value.getUserAdoptionTypeCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAdoptionTypeCode());
        }

        // Placeholder 5 belongs to the WHERE clause and repeats the id bound to placeholder 1.
        if (value.getUserAdoptionTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUserAdoptionTypeId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes; observers of the LiveData reads are then refreshed
        // with an empty list or null.
        final String _query = "DELETE FROM UserAdoptionType";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserAdoptionType userAdoptionType) {
    // Throws if the calling thread is inside a suspending transaction, before any transaction is
    // begun here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the change back.
    try {
      __insertionAdapterOfUserAdoptionType.insert(userAdoptionType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserAdoptionType... userAdoptionTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per array element inside one transaction, so either all rows go or
      // none do; an empty array changes nothing.
      __deletionAdapterOfUserAdoptionType.handleMultiple(userAdoptionTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserAdoptionType... userAdoptionTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One aborted update throws and rolls back the updates already made in the same call, for
      // example the first two of three entities.
      __updateAdapterOfUserAdoptionType.handleMultiple(userAdoptionTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and given back in the finally block after
    // endTransaction, so it is returned even when the delete fails and can serve later calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UserAdoptionType>> getUserAdoptionTypes() {
    // SQLite sorts NULL before any number in ascending order, so sortOrder values 2, null, 1 come
    // back as null, 1, 2.
    final String _sql = "SELECT * from UserAdoptionType ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time the named table is invalidated while the LiveData is
    // observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserAdoptionType"}, false, new Callable<List<UserAdoptionType>>() {
      @Override
      public List<UserAdoptionType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the column is absent from the result, so a renamed column fails here rather
          // than reading the wrong data.
          final int _cursorIndexOfUserAdoptionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeId");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUserAdoptionTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeCode");
          // The list is sized to the row count up front; an empty table yields an empty list,
          // never null.
          final List<UserAdoptionType> _result = new ArrayList<UserAdoptionType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserAdoptionType _item;
            _item = new UserAdoptionType();
            final Long _tmpUserAdoptionTypeId;
            // Checking isNull first lets a NULL column come back as null rather than as a number.
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeId)) {
              _tmpUserAdoptionTypeId = null;
            } else {
              _tmpUserAdoptionTypeId = _cursor.getLong(_cursorIndexOfUserAdoptionTypeId);
            }
            _item.setUserAdoptionTypeId(_tmpUserAdoptionTypeId);
            final Integer _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpUserAdoptionTypeCode;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeCode)) {
              _tmpUserAdoptionTypeCode = null;
            } else {
              _tmpUserAdoptionTypeCode = _cursor.getString(_cursorIndexOfUserAdoptionTypeCode);
            }
            _item.setUserAdoptionTypeCode(_tmpUserAdoptionTypeCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same bound statement is re-run on every refresh, so it is released only when this
        // callable is collected, tying its life to the LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<UserAdoptionType> getByUserAdoptionTypeCode(final String userAdoptionTypeCode) {
    // No LIMIT is set; if several rows share a code, only the first row the cursor yields is
    // mapped (see moveToFirst below), and the query fixes no order among them.
    final String _sql = "SELECT * from UserAdoptionType WHERE userAdoptionTypeCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, which "= NULL" never matches, so the LiveData then emits null.
    if (userAdoptionTypeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userAdoptionTypeCode);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserAdoptionType"}, false, new Callable<UserAdoptionType>() {
      @Override
      public UserAdoptionType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserAdoptionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeId");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUserAdoptionTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeCode");
          final UserAdoptionType _result;
          // An empty result makes moveToFirst return false, and the LiveData emits null rather
          // than throwing.
          if(_cursor.moveToFirst()) {
            _result = new UserAdoptionType();
            final Long _tmpUserAdoptionTypeId;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeId)) {
              _tmpUserAdoptionTypeId = null;
            } else {
              _tmpUserAdoptionTypeId = _cursor.getLong(_cursorIndexOfUserAdoptionTypeId);
            }
            _result.setUserAdoptionTypeId(_tmpUserAdoptionTypeId);
            final Integer _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            _result.setSortOrder(_tmpSortOrder);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpUserAdoptionTypeCode;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeCode)) {
              _tmpUserAdoptionTypeCode = null;
            } else {
              _tmpUserAdoptionTypeCode = _cursor.getString(_cursorIndexOfUserAdoptionTypeCode);
            }
            _result.setUserAdoptionTypeCode(_tmpUserAdoptionTypeCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<UserAdoptionType> getByUserAdoptionTypeId(final Long userAdoptionTypeId) {
    // Looks up one row by id; a null id matches nothing and the LiveData emits null.
    final String _sql = "SELECT * from UserAdoptionType WHERE userAdoptionTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null is bound as SQL NULL because unboxing a null Long for bindLong would throw.
    if (userAdoptionTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userAdoptionTypeId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserAdoptionType"}, false, new Callable<UserAdoptionType>() {
      @Override
      public UserAdoptionType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserAdoptionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeId");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUserAdoptionTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeCode");
          final UserAdoptionType _result;
          if(_cursor.moveToFirst()) {
            _result = new UserAdoptionType();
            final Long _tmpUserAdoptionTypeId;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeId)) {
              _tmpUserAdoptionTypeId = null;
            } else {
              _tmpUserAdoptionTypeId = _cursor.getLong(_cursorIndexOfUserAdoptionTypeId);
            }
            _result.setUserAdoptionTypeId(_tmpUserAdoptionTypeId);
            final Integer _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            _result.setSortOrder(_tmpSortOrder);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpUserAdoptionTypeCode;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeCode)) {
              _tmpUserAdoptionTypeCode = null;
            } else {
              _tmpUserAdoptionTypeCode = _cursor.getString(_cursorIndexOfUserAdoptionTypeCode);
            }
            _result.setUserAdoptionTypeCode(_tmpUserAdoptionTypeCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every field maps directly to a SQLite type and no type converter
  // classes are used.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
