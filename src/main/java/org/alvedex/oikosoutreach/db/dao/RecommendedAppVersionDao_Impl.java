/*
 * Writes and removes RecommendedAppVersion rows with statements compiled once in the constructor.
 * Each method wraps its work in a transaction that commits only if it finishes without an
 * exception, so a failed batch leaves the table unchanged. Inserts replace any row with a clashing
 * key, deletes match on id alone, and deleteAll reuses one pooled statement.
 */
package org.alvedex.oikosoutreach.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import org.alvedex.oikosoutreach.db.entities.RecommendedAppVersion;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendedAppVersionDao_Impl implements RecommendedAppVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecommendedAppVersion> __insertionAdapterOfRecommendedAppVersion;

  private final EntityDeletionOrUpdateAdapter<RecommendedAppVersion> __deletionAdapterOfRecommendedAppVersion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecommendedAppVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendedAppVersion = new EntityInsertionAdapter<RecommendedAppVersion>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same key, so inserting a new object with an
        // existing id replaces the stored version instead of failing.
        return "INSERT OR REPLACE INTO `RecommendedAppVersion` (`id`,`messageShown`,`recommendedAppVersion`,`updateMessage`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendedAppVersion value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final int _tmp;
        // SQLite has no boolean type, so messageShown is stored as 1 for true and 0 for false.
        _tmp = value.isMessageShown() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Bound as a REAL with no null branch, unlike the id and message columns.
        stmt.bindDouble(3, value.getRecommendedAppVersion());
        if (value.getUpdateMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdateMessage());
        }
      }
    };
    this.__deletionAdapterOfRecommendedAppVersion = new EntityDeletionOrUpdateAdapter<RecommendedAppVersion>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL and matches no row, so such an object is not deleted.
        return "DELETE FROM `RecommendedAppVersion` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendedAppVersion value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecommendedAppVersion";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecommendedAppVersion recommendedAppVersion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecommendedAppVersion.insert(recommendedAppVersion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecommendedAppVersion... recommendedAppVersion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per object in a single transaction; objects with no matching id are
      // skipped without error.
      __deletionAdapterOfRecommendedAppVersion.handleMultiple(recommendedAppVersion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and released in finally after it ends, so the statement returns
    // to the pool even when the delete throws.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
