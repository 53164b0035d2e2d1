/*
 * Stores and reads UserAdoptionArea rows through a Room database, with every statement bound to
 * the single RoomDatabase passed to the constructor. The constructor builds one prepared-statement
 * helper for each write: insert, delete, update and delete-all. Each write method runs its helper
 * inside its own transaction, and the transaction commits only if no exception escapes. The two
 * read methods return LiveData that reruns its query whenever the UserAdoptionArea table is
 * invalidated. Each result row is copied into an entity column by column, keeping NULLs as null
 * and converting timeCreated through RoomConverters.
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.alvedex.oikosoutreach.db.RoomConverters;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserAdoptionAreaDao_Impl implements UserAdoptionAreaDao {
  // All adapters and queries share this database. Every write opens its transaction on it, and its
  // invalidation tracker decides when the LiveData queries rerun.
  private final RoomDatabase __db;

  // INSERT OR REPLACE makes a row whose key already exists be replaced instead of raising a
  // conflict.
  private final EntityInsertionAdapter<UserAdoptionArea> __insertionAdapterOfUserAdoptionArea;

  // Matches rows by userAdoptionAreaId only; the entity's other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<UserAdoptionArea> __deletionAdapterOfUserAdoptionArea;

  // Rewrites all six columns of the row whose key equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<UserAdoptionArea> __updateAdapterOfUserAdoptionArea;

  // A single statement that is reused across calls; it must be acquired before use and released
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserAdoptionAreaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAdoptionArea = new EntityInsertionAdapter<UserAdoptionArea>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserAdoptionArea` (`userAdoptionAreaId`,`ownerUserId`,`selectionCriteria`,`timeCreated`,`title`,`userAdoptionTypeId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAdoptionArea value) {
        // Slots 1 to 6 follow the column order of the INSERT text. Each nullable field binds NULL
        // explicitly, because passing a null Long to bindLong would fail on unboxing.
        if (value.getUserAdoptionAreaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserAdoptionAreaId());
        }
        if (value.getOwnerUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOwnerUserId());
        }
        if (value.getSelectionCriteria() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelectionCriteria());
        }
        // The Date is first turned into a Long by RoomConverters, and a null result is stored as
        // NULL.
        final Long _tmp = RoomConverters.dateToTimestamp(value.getTimeCreated());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getUserAdoptionTypeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserAdoptionTypeId());
        }
      }
    };
    this.__deletionAdapterOfUserAdoptionArea = new EntityDeletionOrUpdateAdapter<UserAdoptionArea>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserAdoptionArea` WHERE `userAdoptionAreaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAdoptionArea value) {
        // A null id binds NULL, and `= NULL` is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getUserAdoptionAreaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserAdoptionAreaId());
        }
      }
    };
    this.__updateAdapterOfUserAdoptionArea = new EntityDeletionOrUpdateAdapter<UserAdoptionArea>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE, so the row is rewritten in place. OR ABORT
        // makes a constraint violation abort this statement and throw.
        return "UPDATE OR ABORT `UserAdoptionArea` SET `userAdoptionAreaId` = ?,`ownerUserId` = ?,`selectionCriteria` = ?,`timeCreated` = ?,`title` = ?,`userAdoptionTypeId` = ? WHERE `userAdoptionAreaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAdoptionArea value) {
        if (value.getUserAdoptionAreaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserAdoptionAreaId());
        }
        if (value.getOwnerUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOwnerUserId());
        }
        if (value.getSelectionCriteria() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelectionCriteria());
        }
        final Long _tmp = RoomConverters.dateToTimestamp(value.getTimeCreated());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getUserAdoptionTypeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserAdoptionTypeId());
        }
        // Slot 7 is the WHERE key and repeats the id from slot 1. An entity with a null id matches
        // no row and changes nothing.
        if (value.getUserAdoptionAreaId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserAdoptionAreaId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM UserAdoptionArea";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserAdoptionArea userAdoptionArea) {
    // Throws if called inside a suspending transaction, where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAdoptionArea.insert(userAdoptionArea);
      // Reached only if the insert did not throw. Without it, endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case: it commits if it was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserAdoptionArea... userAdoptionAreas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each element, all inside one transaction. If any element throws,
      // none of the deletes is kept. An empty array runs no statements.
      __deletionAdapterOfUserAdoptionArea.handleMultiple(userAdoptionAreas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserAdoptionArea... userAdoptionAreas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for each element in one transaction. An element whose id matches no
      // row leaves the table unchanged without an error.
      __updateAdapterOfUserAdoptionArea.handleMultiple(userAdoptionAreas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released in the
    // finally block after endTransaction, so it goes back even when the delete throws.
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
  public LiveData<List<UserAdoptionArea>> getLiveDataUserAdoptionAreas() {
    // Newest rows come first. SQLite sorts NULL below every value, so rows with a NULL timeCreated
    // come last under DESC.
    final String _sql = "SELECT * from UserAdoptionArea ORDER BY timeCreated DESC";
    // The query has no bind arguments, so it is acquired with 0 parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only the UserAdoptionArea table. The false flag means the callable is
    // not wrapped in a transaction. The callable runs again after each change to that table while
    // the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserAdoptionArea"}, false, new Callable<List<UserAdoptionArea>>() {
      @Override
      public List<UserAdoptionArea> call() throws Exception {
        // The same acquired _statement is queried again on each rerun, so it must stay unreleased
        // until the callable is collected.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run and throw if a column is absent, so
          // a changed SELECT * column order cannot misassign fields.
          final int _cursorIndexOfUserAdoptionAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionAreaId");
          final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
          final int _cursorIndexOfSelectionCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionCriteria");
          final int _cursorIndexOfTimeCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCreated");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUserAdoptionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeId");
          // The list is presized to the row count. An empty table gives an empty list, not null.
          final List<UserAdoptionArea> _result = new ArrayList<UserAdoptionArea>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserAdoptionArea _item;
            _item = new UserAdoptionArea();
            final Long _tmpUserAdoptionAreaId;
            // The column is checked with isNull before getLong, so a stored NULL stays null
            // instead of becoming a numeric default.
            if (_cursor.isNull(_cursorIndexOfUserAdoptionAreaId)) {
              _tmpUserAdoptionAreaId = null;
            } else {
              _tmpUserAdoptionAreaId = _cursor.getLong(_cursorIndexOfUserAdoptionAreaId);
            }
            _item.setUserAdoptionAreaId(_tmpUserAdoptionAreaId);
            final Long _tmpOwnerUserId;
            if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
              _tmpOwnerUserId = null;
            } else {
              _tmpOwnerUserId = _cursor.getLong(_cursorIndexOfOwnerUserId);
            }
            _item.setOwnerUserId(_tmpOwnerUserId);
            final String _tmpSelectionCriteria;
            if (_cursor.isNull(_cursorIndexOfSelectionCriteria)) {
              _tmpSelectionCriteria = null;
            } else {
              _tmpSelectionCriteria = _cursor.getString(_cursorIndexOfSelectionCriteria);
            }
            _item.setSelectionCriteria(_tmpSelectionCriteria);
            final Date _tmpTimeCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimeCreated);
            }
            // Receives null when the column is NULL, and whatever RoomConverters returns for null
            // becomes timeCreated.
            _tmpTimeCreated = RoomConverters.dateFromTimestamp(_tmp);
            _item.setTimeCreated(_tmpTimeCreated);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final Long _tmpUserAdoptionTypeId;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeId)) {
              _tmpUserAdoptionTypeId = null;
            } else {
              _tmpUserAdoptionTypeId = _cursor.getLong(_cursorIndexOfUserAdoptionTypeId);
            }
            _item.setUserAdoptionTypeId(_tmpUserAdoptionTypeId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a column lookup throws, so a failed run does not leak the
          // cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage-collected, because the
        // LiveData may rerun it any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<UserAdoptionArea> getByUserAdoptionAreaId(final Long userAdoptionAreaId) {
    final String _sql = "SELECT * from UserAdoptionArea WHERE userAdoptionAreaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. The `= NULL` comparison never matches, so the LiveData then emits
    // null.
    if (userAdoptionAreaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userAdoptionAreaId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserAdoptionArea"}, false, new Callable<UserAdoptionArea>() {
      @Override
      public UserAdoptionArea call() throws Exception {
        // The single bound argument persists in _statement, so each rerun queries the same id.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserAdoptionAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionAreaId");
          final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
          final int _cursorIndexOfSelectionCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionCriteria");
          final int _cursorIndexOfTimeCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCreated");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUserAdoptionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdoptionTypeId");
          final UserAdoptionArea _result;
          // Only the first row is read. If several rows somehow share the id, the rest are
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new UserAdoptionArea();
            final Long _tmpUserAdoptionAreaId;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionAreaId)) {
              _tmpUserAdoptionAreaId = null;
            } else {
              _tmpUserAdoptionAreaId = _cursor.getLong(_cursorIndexOfUserAdoptionAreaId);
            }
            _result.setUserAdoptionAreaId(_tmpUserAdoptionAreaId);
            final Long _tmpOwnerUserId;
            if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
              _tmpOwnerUserId = null;
            } else {
              _tmpOwnerUserId = _cursor.getLong(_cursorIndexOfOwnerUserId);
            }
            _result.setOwnerUserId(_tmpOwnerUserId);
            final String _tmpSelectionCriteria;
            if (_cursor.isNull(_cursorIndexOfSelectionCriteria)) {
              _tmpSelectionCriteria = null;
            } else {
              _tmpSelectionCriteria = _cursor.getString(_cursorIndexOfSelectionCriteria);
            }
            _result.setSelectionCriteria(_tmpSelectionCriteria);
            final Date _tmpTimeCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimeCreated);
            }
            // Converts the stored Long back to a Date, passing null through RoomConverters when
            // the column is NULL.
            _tmpTimeCreated = RoomConverters.dateFromTimestamp(_tmp);
            _result.setTimeCreated(_tmpTimeCreated);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final Long _tmpUserAdoptionTypeId;
            if (_cursor.isNull(_cursorIndexOfUserAdoptionTypeId)) {
              _tmpUserAdoptionTypeId = null;
            } else {
              _tmpUserAdoptionTypeId = _cursor.getLong(_cursorIndexOfUserAdoptionTypeId);
            }
            _result.setUserAdoptionTypeId(_tmpUserAdoptionTypeId);
          } else {
            // When no row matches, observers receive null, so callers must handle a missing area.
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

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list: no converter instances need to be supplied to the database, because
    // RoomConverters is called through static methods.
    return Collections.emptyList();
  }
}
