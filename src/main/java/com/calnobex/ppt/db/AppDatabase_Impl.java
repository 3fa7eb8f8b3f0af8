/*
 * Opens the single-table SQLite database behind PPTTempDao and keeps it consistent with the
 * PPTTemp entity. createOpenHelper wraps a delegate whose callbacks create, drop or validate the
 * ppt_photo table. RoomOpenHelper calls these on creation, migration and open, and compares the
 * stored identity hash. onOpen then records the database and starts invalidation tracking. The DAO
 * is built lazily once and shared by all callers.
 */
package com.calnobex.ppt.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calnobex.ppt.db.dao.PPTTempDao;
import com.calnobex.ppt.db.dao.PPTTempDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the ppt_photo table, in the shape Room 2.6 generates. A prepackaged ppt.db has
 * no room_master_table, so Room checks it with onValidateSchema and then writes the identity hash.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so that the unsynchronised first check in pptTempDao sees a fully built DAO
  // published by another thread.
  private volatile PPTTempDao _pPTTempDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Schema version 1; a database opened at another version goes through migrations, and this
    // class adds no automatic ones.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags must match those in onValidateSchema exactly, or a
        // database created here would fail its own validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ppt_photo` (`id` INTEGER NOT NULL, `create_time` TEXT NOT NULL, `status` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the identity hash that RoomOpenHelper compares, on every open,
        // with the hash passed below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '327b25624a19c5bd5ffba5745a4d2170')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Called when the database is rebuilt destructively; only the entity table is dropped
        // here.
        db.execSQL("DROP TABLE IF EXISTS `ppt_photo`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Keeps the open database for the base class and sets up the invalidation tracker's
        // bookkeeping on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsPptPhoto = new HashMap<String, TableInfo.Column>(7);
        // The fourth argument is the primary-key position: 1 marks id as the key, and 0 means the
        // column is not part of it.
        _columnsPptPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPptPhoto.put("create_time", new TableInfo.Column("create_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPptPhoto.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPptPhoto.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPptPhoto.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPptPhoto.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPptPhoto.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPptPhoto = new TableInfo("ppt_photo", _columnsPptPhoto, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the live table's columns, foreign keys and indices; any extra, missing or
        // differently typed column makes the comparison fail, and the message lists both shapes.
        final TableInfo _existingPptPhoto = TableInfo.read(db, "ppt_photo");
        if (!_infoPptPhoto.equals(_existingPptPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "ppt_photo(com.calnobex.ppt.db.entity.PPTTemp).\n"
                  + " Expected:\n" + _infoPptPhoto + "\n"
                  + " Found:\n" + _existingPptPhoto);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "327b25624a19c5bd5ffba5745a4d2170", "327b25624a19c5bd5ffba5745a4d2170");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views; only ppt_photo is watched for changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ppt_photo");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so the table is either emptied completely or not at all.
      beginTransaction();
      _db.execSQL("DELETE FROM `ppt_photo`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // A full checkpoint moves the write-ahead log into the main file before VACUUM reclaims the
      // freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still holds
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PPTTempDao needs no type converters.
    _typeConvertersMap.put(PPTTempDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public PPTTempDao pptTempDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking, and the
    // synchronized block builds it at most once.
    if (_pPTTempDao != null) {
      return _pPTTempDao;
    }
    synchronized (this) {
      if (_pPTTempDao == null) {
        _pPTTempDao = new PPTTempDao_Impl(this);
      }
      return _pPTTempDao;
    }
  }
}
