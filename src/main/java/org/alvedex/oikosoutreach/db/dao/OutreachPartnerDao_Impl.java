/*
 * Persists and reads OutreachPartner rows in a Room database, using statements that are built once
 * in the constructor and reused by each call. Each write method runs its adapter or shared
 * statement inside a transaction that commits only when setTransactionSuccessful is reached, so an
 * exception rolls the change back. The lookup by id reads synchronously on the calling thread. The
 * lookup by parent returns LiveData, which Room's invalidation tracker re-queries whenever the
 * OutreachPartner table changes. Rows become objects by finding each column index by name and
 * copying SQL NULL to a null field.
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

import org.alvedex.oikosoutreach.db.entities.OutreachPartner;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OutreachPartnerDao_Impl implements OutreachPartnerDao {
  // The database that every adapter, shared statement and query here is bound to; it supplies
  // transactions and the invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OutreachPartner> __insertionAdapterOfOutreachPartner;

  private final EntityDeletionOrUpdateAdapter<OutreachPartner> __deletionAdapterOfOutreachPartner;

  private final EntityDeletionOrUpdateAdapter<OutreachPartner> __updateAdapterOfOutreachPartner;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OutreachPartnerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the five columns in the order of the column list below; each null getter result is
    // written as SQL NULL, so a null field never throws here.
    this.__insertionAdapterOfOutreachPartner = new EntityInsertionAdapter<OutreachPartner>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row that clashes on the primary key or a unique constraint and
        // writes the new values in its place, so the insert does not fail on such a clash.
        return "INSERT OR REPLACE INTO `OutreachPartner` (`outreachPartnerId`,`detailedDescription`,`title`,`webpage`,`parentOutreachId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OutreachPartner value) {
        if (value.getOutreachPartnerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOutreachPartnerId());
        }
        if (value.getDetailedDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDetailedDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getWebpage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWebpage());
        }
        if (value.getParentOutreachId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getParentOutreachId());
        }
      }
    };
    // Only the key is bound, so a delete matches on outreachPartnerId alone and ignores the other
    // fields of the passed object.
    this.__deletionAdapterOfOutreachPartner = new EntityDeletionOrUpdateAdapter<OutreachPartner>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, which matches no row, so deleting an object without an id changes
        // nothing.
        return "DELETE FROM `OutreachPartner` WHERE `outreachPartnerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OutreachPartner value) {
        if (value.getOutreachPartnerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOutreachPartnerId());
        }
      }
    };
    this.__updateAdapterOfOutreachPartner = new EntityDeletionOrUpdateAdapter<OutreachPartner>(__db) {
      @Override
      public String createQuery() {
        // Parameter 6 is the WHERE key and takes the same value as parameter 1, so the row keeps
        // its id and is found only if that id already exists. OR ABORT makes a constraint clash
        // throw, which rolls back the whole batch in update.
        return "UPDATE OR ABORT `OutreachPartner` SET `outreachPartnerId` = ?,`detailedDescription` = ?,`title` = ?,`webpage` = ?,`parentOutreachId` = ? WHERE `outreachPartnerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OutreachPartner value) {
        if (value.getOutreachPartnerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOutreachPartnerId());
        }
        if (value.getDetailedDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDetailedDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getWebpage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWebpage());
        }
        if (value.getParentOutreachId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getParentOutreachId());
        }
        // The sixth binding feeds the WHERE clause; for example, an object with id 7 updates the
        // row whose outreachPartnerId is 7 and sets that column to 7 again.
        if (value.getOutreachPartnerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOutreachPartnerId());
        }
      }
    };
    // One compiled statement shared across deleteAll calls; acquire hands it out and release
    // returns it for reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OutreachPartner";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OutreachPartner outreachPartner) {
    // Fails fast when called from inside a suspending Room transaction, which this blocking method
    // must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the object and runs the REPLACE insert; the resulting row id is not passed back to
      // the caller.
      __insertionAdapterOfOutreachPartner.insert(outreachPartner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OutreachPartner... outreachPartners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per object in one transaction, so either every deletion commits or,
      // on an exception, none does; an empty array deletes nothing.
      __deletionAdapterOfOutreachPartner.handleMultiple(outreachPartners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OutreachPartner... outreachPartners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Objects whose id matches no row are skipped silently, while an ABORT conflict on any
      // object also undoes the objects updated before it.
      __updateAdapterOfOutreachPartner.handleMultiple(outreachPartners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and given back in finally after it ends,
    // so it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public OutreachPartner getByOutreachPartnerId(final Long outreachPartnerId) {
    // In SQL, "= NULL" is never true, so a null id matches no row and the result is null.
    final String _sql = "SELECT * from OutreachPartner WHERE outreachPartnerId = ?";
    // Acquires a pooled query with one argument slot; the finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (outreachPartnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, outreachPartnerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the code does not depend on the column order of SELECT *,
      // and a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfOutreachPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "outreachPartnerId");
      final int _cursorIndexOfDetailedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedDescription");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfWebpage = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage");
      final int _cursorIndexOfParentOutreachId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOutreachId");
      final OutreachPartner _result;
      // Only the first row is mapped; an empty cursor makes the method return null instead of an
      // object.
      if(_cursor.moveToFirst()) {
        _result = new OutreachPartner();
        final Long _tmpOutreachPartnerId;
        // Checking isNull first keeps a NULL id as null, where getLong alone would turn it into 0.
        if (_cursor.isNull(_cursorIndexOfOutreachPartnerId)) {
          _tmpOutreachPartnerId = null;
        } else {
          _tmpOutreachPartnerId = _cursor.getLong(_cursorIndexOfOutreachPartnerId);
        }
        _result.setOutreachPartnerId(_tmpOutreachPartnerId);
        final String _tmpDetailedDescription;
        if (_cursor.isNull(_cursorIndexOfDetailedDescription)) {
          _tmpDetailedDescription = null;
        } else {
          _tmpDetailedDescription = _cursor.getString(_cursorIndexOfDetailedDescription);
        }
        _result.setDetailedDescription(_tmpDetailedDescription);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpWebpage;
        if (_cursor.isNull(_cursorIndexOfWebpage)) {
          _tmpWebpage = null;
        } else {
          _tmpWebpage = _cursor.getString(_cursorIndexOfWebpage);
        }
        _result.setWebpage(_tmpWebpage);
        final Long _tmpParentOutreachId;
        if (_cursor.isNull(_cursorIndexOfParentOutreachId)) {
          _tmpParentOutreachId = null;
        } else {
          _tmpParentOutreachId = _cursor.getLong(_cursorIndexOfParentOutreachId);
        }
        _result.setParentOutreachId(_tmpParentOutreachId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released only after the cursor is closed, so the pooled query is not reused while its
      // results are still being read.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<OutreachPartner>> getByParentOutreachId(final Long parentOutreachId) {
    // A null parentOutreachId binds NULL and matches nothing, so the list comes back empty rather
    // than null.
    final String _sql = "SELECT * from OutreachPartner WHERE parentOutreachId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentOutreachId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentOutreachId);
    }
    // The statement is bound once here and reused on each run of the callable. Room repeats the
    // callable each time the OutreachPartner table is invalidated while the LiveData is active.
    // Each LiveData therefore keeps tracking the parentOutreachId it was created with. false means
    // the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"OutreachPartner"}, false, new Callable<List<OutreachPartner>>() {
      @Override
      public List<OutreachPartner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOutreachPartnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "outreachPartnerId");
          final int _cursorIndexOfDetailedDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedDescription");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfWebpage = CursorUtil.getColumnIndexOrThrow(_cursor, "webpage");
          final int _cursorIndexOfParentOutreachId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOutreachId");
          // getCount only sizes the list up front; rows are still appended one by one as the
          // cursor advances.
          final List<OutreachPartner> _result = new ArrayList<OutreachPartner>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result leaves the loop at once and
          // yields an empty list.
          while(_cursor.moveToNext()) {
            final OutreachPartner _item;
            _item = new OutreachPartner();
            final Long _tmpOutreachPartnerId;
            if (_cursor.isNull(_cursorIndexOfOutreachPartnerId)) {
              _tmpOutreachPartnerId = null;
            } else {
              _tmpOutreachPartnerId = _cursor.getLong(_cursorIndexOfOutreachPartnerId);
            }
            _item.setOutreachPartnerId(_tmpOutreachPartnerId);
            final String _tmpDetailedDescription;
            if (_cursor.isNull(_cursorIndexOfDetailedDescription)) {
              _tmpDetailedDescription = null;
            } else {
              _tmpDetailedDescription = _cursor.getString(_cursorIndexOfDetailedDescription);
            }
            _item.setDetailedDescription(_tmpDetailedDescription);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpWebpage;
            if (_cursor.isNull(_cursorIndexOfWebpage)) {
              _tmpWebpage = null;
            } else {
              _tmpWebpage = _cursor.getString(_cursorIndexOfWebpage);
            }
            _item.setWebpage(_tmpWebpage);
            final Long _tmpParentOutreachId;
            if (_cursor.isNull(_cursorIndexOfParentOutreachId)) {
              _tmpParentOutreachId = null;
            } else {
              _tmpParentOutreachId = _cursor.getLong(_cursorIndexOfParentOutreachId);
            }
            _item.setParentOutreachId(_tmpParentOutreachId);
            _result.add(_item);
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

  // The list is empty because every column here maps directly to a Long or a String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
