/*
 * Concrete Room database with two tables of identical shape, User and SignUser, at schema version
 * 2. createOpenHelper wires table creation, destructive drop, open and schema validation into a
 * RoomOpenHelper. The invalidation tracker watches both tables, clearAllTables empties them in one
 * transaction, and each DAO is built lazily once per database instance.
 */
package com.example.chaomianqiandao.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import app.db.SignUserDao;
import app.db.SignUserDaoImpl;
import app.db.UserDao;
import app.db.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class UserDatabases_Impl extends UserDatabases {
  /**
   * Volatile, so a DAO published under the lock in userDao is seen fully built by threads that
   * read it without the lock.
   */
  public volatile UserDao _userDao;

  public volatile SignUserDao _signUserDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed here is the schema version that RoomOpenHelper compares against the stored
    // database version when deciding to create or migrate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account` INTEGER NOT NULL, `password` TEXT, `name` TEXT, `lastLogin` INTEGER NOT NULL, `cookies` TEXT, `uid` TEXT)");
        // The unique index on account makes the database reject a second row with the same account
        // in this table, and the same holds for SignUser below.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_account` ON `User` (`account`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SignUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account` INTEGER NOT NULL, `password` TEXT, `name` TEXT, `lastLogin` INTEGER NOT NULL, `cookies` TEXT, `uid` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SignUser_account` ON `SignUser` (`account`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id of 42 holds the schema identity hash, which RoomOpenHelper checks against
        // the hash passed to its constructor when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad83276f3125c9988cc436c292445965')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `SignUser`");
        // Registered callbacks are told of the destructive migration only after both tables are
        // gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised, so the tracker and
        // later queries use this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares the expected table layouts with the ones found in the opened database
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(7);
        // Column arguments give name, type, not-null and primary key position, so id is the only
        // key column (position 1) and every other column has 0. The not-null flags match the NOT
        // NULL columns in createAllTables: id, account and lastLogin.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("account", new TableInfo.Column("account", "INTEGER", true, 0, null, 1));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("lastLogin", new TableInfo.Column("lastLogin", "INTEGER", true, 0, null, 1));
        _columnsUser.put("cookies", new TableInfo.Column("cookies", "TEXT", false, 0, null, 1));
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        _indicesUser.add(new TableInfo.Index("index_User_account", true, Arrays.asList("account")));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // A mismatch returns immediately with both layouts in the message, so SignUser is not
        // checked when User already fails.
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.example.chaomianqiandao.Entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsSignUser = new HashMap<String, TableInfo.Column>(7);
        _columnsSignUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSignUser.put("account", new TableInfo.Column("account", "INTEGER", true, 0, null, 1));
        _columnsSignUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsSignUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSignUser.put("lastLogin", new TableInfo.Column("lastLogin", "INTEGER", true, 0, null, 1));
        _columnsSignUser.put("cookies", new TableInfo.Column("cookies", "TEXT", false, 0, null, 1));
        _columnsSignUser.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignUser = new HashSet<TableInfo.Index>(1);
        _indicesSignUser.add(new TableInfo.Index("index_SignUser_account", true, Arrays.asList("account")));
        final TableInfo _infoSignUser = new TableInfo("SignUser", _columnsSignUser, _foreignKeysSignUser, _indicesSignUser);
        final TableInfo _existingSignUser = TableInfo.read(_db, "SignUser");
        if (!_infoSignUser.equals(_existingSignUser)) {
          return new RoomOpenHelper.ValidationResult(false, "SignUser(com.example.chaomianqiandao.Entity.SignUser).\n"
                  + " Expected:\n" + _infoSignUser + "\n"
                  + " Found:\n" + _existingSignUser);
        }
        // Success is reported only after both tables matched their expected columns, foreign keys
        // (none) and indices.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad83276f3125c9988cc436c292445965", "f6585e92d0d2d4a3d66df96781197ad6");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context fails fast with IllegalArgumentException, while a null helper factory throws
    // NullPointerException on the next line.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    Objects.requireNonNull(configuration.sqliteOpenHelperFactory);
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so only the two named
    // tables are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","SignUser");
  }

  @Override
  public void clearAllTables() {
    // This fails when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `SignUser`");
      // If either DELETE throws, this line is skipped and endTransaction in the finally block
      // rolls both deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint is closed straight away because only its side effect of flushing the
      // write-ahead log matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when the caller has no outer
      // transaction still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the fast path reads the volatile field without locking, and the
    // synchronized block re-checks, so concurrent first calls still create only one UserDaoImpl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public SignUserDao signUserDao() {
    // The same lazy single-instance pattern as userDao, using its own field but the same lock on
    // this database object.
    if (_signUserDao != null) {
      return _signUserDao;
    } else {
      synchronized(this) {
        if(_signUserDao == null) {
          _signUserDao = new SignUserDaoImpl(this);
        }
        return _signUserDao;
      }
    }
  }
}
