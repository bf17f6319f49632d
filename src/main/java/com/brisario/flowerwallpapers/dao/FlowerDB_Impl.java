/*
 * Builds the Room database behind FlowerDB with one table, preview_table, at schema version 3.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, validates or drops that table,
 * running the registered callbacks after its own work. On open the delegate also stores the
 * database and attaches the invalidation tracker, so observed queries over preview_table refresh
 * after writes. flowerDao hands out one shared PreviewDaoImpl, and clearAllTables empties the
 * table and compacts the file.
 */
package com.brisario.flowerwallpapers.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.preview.db.PreviewDaoImpl;
import app.preview.db.PreviewRepository;

/**
 * What Room's annotation processor generates for FlowerDB, written by hand (no processor runs in
 * this build): the preview_table schema that PreviewDaoImpl's SQL uses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FlowerDB_Impl extends FlowerDB {
  // Set once under the lock in flowerDao; volatile so a thread reading it without the lock sees a
  // fully built instance.
  private volatile PreviewRepository _previewRepository;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // createAllTables stores the first hash string in room_master_table, and RoomOpenHelper
    // compares the stored value with the hashes passed here when an existing file is opened, so
    // the two places must stay equal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is the primary key and url may not be null; both must match what onValidateSchema
        // expects, or opening an existing file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `preview_table` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b1e0f5a3c2d4e7f8a9b0c1d2e3f4a5b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `preview_table`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and tracked before the registered callbacks run, so those
        // callbacks already see an open database with invalidation tracking in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected shape: both columns NOT NULL, id at primary-key position 1, url outside the
        // key (0), and no defaults, foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPreviewTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPreviewTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreviewTable.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPreviewTable = new TableInfo("preview_table", _columnsPreviewTable,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPreviewTable = TableInfo.read(db, "preview_table");
        // Any difference from the table read from the file, such as a nullable url or an extra
        // column, fails the open with both shapes in the message.
        if (!_infoPreviewTable.equals(_existingPreviewTable)) {
          return new RoomOpenHelper.ValidationResult(false, "preview_table(com.brisario.flowerwallpapers.pojo.Preview).\n"
              + " Expected:\n" + _infoPreviewTable + "\n Found:\n" + _existingPreviewTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b1e0f5a3c2d4e7f8a9b0c1d2e3f4a5b", "0d4b8c2e6f1a3b5c7d9e0f2a4b6c8d0e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so preview_table is the only tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "preview_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `preview_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL is checkpointed after the transaction ends, and VACUUM runs only when no outer
      // transaction is still open on this connection, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PreviewRepository.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PreviewRepository flowerDao() {
    // Double-checked: the unlocked read returns the cached DAO on the common path, and the second
    // check inside synchronized keeps two threads from each building one.
    if (_previewRepository != null) {
      return _previewRepository;
    } else {
      synchronized(this) {
        if(_previewRepository == null) {
          _previewRepository = new PreviewDaoImpl(this);
        }
        return _previewRepository;
      }
    }
  }
}
