/*
 * Implements CachedRequestDao by mapping CachedRequest fields to the columns id, objectId,
 * requestAction and requestParams in that fixed order. The constructor prepares one adapter or
 * reusable statement per write, and each write commits only if it finishes without an exception,
 * so a failing batch rolls back whole. Reads turn cursor rows back into CachedRequest objects,
 * either once on the calling thread or as LiveData that reruns whenever the CachedRequest table
 * changes.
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

import org.alvedex.oikosoutreach.db.entities.CachedRequest;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CachedRequestDao_Impl implements CachedRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedRequest> __insertionAdapterOfCachedRequest;

  private final EntityDeletionOrUpdateAdapter<CachedRequest> __deletionAdapterOfCachedRequest;

  private final EntityDeletionOrUpdateAdapter<CachedRequest> __updateAdapterOfCachedRequest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CachedRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedRequest = new EntityInsertionAdapter<CachedRequest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key such as id before writing the
        // new one, so inserting an object with an existing id overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `CachedRequest` (`id`,`objectId`,`requestAction`,`requestParams`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedRequest value) {
        // Placeholders are 1-based and follow the column list above; a null field has to go
        // through bindNull, because unboxing a null Long for bindLong would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getObjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getObjectId());
        }
        if (value.getRequestAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequestAction());
        }
        if (value.getRequestParams() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestParams());
        }
      }
    };
    this.__deletionAdapterOfCachedRequest = new EntityDeletionOrUpdateAdapter<CachedRequest>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only; an object with a null id binds NULL, which equals nothing,
        // so deleting it removes no row.
        return "DELETE FROM `CachedRequest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCachedRequest = new EntityDeletionOrUpdateAdapter<CachedRequest>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement with an exception, which
        // propagates out of update and rolls back the whole batch.
        return "UPDATE OR ABORT `CachedRequest` SET `id` = ?,`objectId` = ?,`requestAction` = ?,`requestParams` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getObjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getObjectId());
        }
        if (value.getRequestAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequestAction());
        }
        if (value.getRequestParams() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestParams());
        }
        // The id is bound a second time at placeholder 5 for the WHERE clause, so a row is found
        // by the same id it is rewritten with; this update cannot change a row's id.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    // One compiled statement is shared across calls; acquire and release must be paired, as
    // deleteAll does in its finally block.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CachedRequest";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CachedRequest cachedRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCachedRequest.insert(cachedRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CachedRequest... cachedRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element inside this one transaction, so either
      // every listed row goes or, on an exception, none do; an empty argument list changes
      // nothing.
      __deletionAdapterOfCachedRequest.handleMultiple(cachedRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CachedRequest... cachedRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCachedRequest.handleMultiple(cachedRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it is returned for reuse even when execution throws.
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
  public List<CachedRequest> getCachedRequests() {
    final String _sql = "SELECT * from CachedRequest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so the mapping does not
      // depend on the column order of SELECT *, and a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfRequestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "requestAction");
      final int _cursorIndexOfRequestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
      // The list is presized from the row count; an empty table yields an empty list, never null.
      final List<CachedRequest> _result = new ArrayList<CachedRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CachedRequest _item;
        _item = new CachedRequest();
        final Long _tmpId;
        // Each column is tested with isNull first because getLong and getString alone cannot tell
        // a stored NULL apart for the nullable fields.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        _item.setObjectId(_tmpObjectId);
        final String _tmpRequestAction;
        if (_cursor.isNull(_cursorIndexOfRequestAction)) {
          _tmpRequestAction = null;
        } else {
          _tmpRequestAction = _cursor.getString(_cursorIndexOfRequestAction);
        }
        _item.setRequestAction(_tmpRequestAction);
        final String _tmpRequestParams;
        if (_cursor.isNull(_cursorIndexOfRequestParams)) {
          _tmpRequestParams = null;
        } else {
          _tmpRequestParams = _cursor.getString(_cursorIndexOfRequestParams);
        }
        _item.setRequestParams(_tmpRequestParams);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<CachedRequest> getByObjectIdAndRequestAction(final String objectId,
      final String requestAction) {
    final String _sql = "SELECT * from CachedRequest WHERE objectId = ? AND requestAction = ?";
    // Two bind arguments; a null argument is bound as NULL, and since objectId = NULL is never
    // true such a lookup yields no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    _argIndex = 2;
    if (requestAction == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestAction);
    }
    // The LiveData watches the CachedRequest table through the invalidation tracker and runs the
    // callable again after each change to it, so observers receive a fresh result; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CachedRequest"}, false, new Callable<CachedRequest>() {
      @Override
      public CachedRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
          final int _cursorIndexOfRequestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "requestAction");
          final int _cursorIndexOfRequestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
          final CachedRequest _result;
          // Only the first row is read: if several rows share the object id and action, which one
          // comes back depends on SQLite's row order, and with no match the LiveData value is
          // null.
          if(_cursor.moveToFirst()) {
            _result = new CachedRequest();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpObjectId;
            if (_cursor.isNull(_cursorIndexOfObjectId)) {
              _tmpObjectId = null;
            } else {
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            }
            _result.setObjectId(_tmpObjectId);
            final String _tmpRequestAction;
            if (_cursor.isNull(_cursorIndexOfRequestAction)) {
              _tmpRequestAction = null;
            } else {
              _tmpRequestAction = _cursor.getString(_cursorIndexOfRequestAction);
            }
            _result.setRequestAction(_tmpRequestAction);
            final String _tmpRequestParams;
            if (_cursor.isNull(_cursorIndexOfRequestParams)) {
              _tmpRequestParams = null;
            } else {
              _tmpRequestParams = _cursor.getString(_cursorIndexOfRequestParams);
            }
            _result.setRequestParams(_tmpRequestParams);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every rerun of call reuses the same statement, so it is released only when the callable
      // itself is garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because every column maps directly to Long or String, so no TypeConverter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
