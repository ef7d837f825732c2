package com.example.chaomianqiandao.databases;

import a.s.f_2;
import a.s.i;
import a.u.a.g.d_2;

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
  public volatile UserDao _userDao;

  public volatile SignUserDao _signUserDao;

  @Override
  public a.u.a.c_2 createOpenHelper(a.s.a_2 configuration) {
    // The first hash string passed after this callback equals the value inserted into
    // room_master_table on creation; change both together.
    final i _openCallback = new i(configuration, new i.a_2(2) {
      @Override
      public void a(a.u.a.b_2 _db) {
        ((a.u.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account` INTEGER NOT NULL, `password` TEXT, `name` TEXT, `lastLogin` INTEGER NOT NULL, `cookies` TEXT, `uid` TEXT)");
        ((a.u.a.g.a_2) _db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_account` ON `User` (`account`)");
        ((a.u.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `SignUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account` INTEGER NOT NULL, `password` TEXT, `name` TEXT, `lastLogin` INTEGER NOT NULL, `cookies` TEXT, `uid` TEXT)");
        ((a.u.a.g.a_2) _db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SignUser_account` ON `SignUser` (`account`)");
        ((a.u.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((a.u.a.g.a_2) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad83276f3125c9988cc436c292445965')");
      }

      // Compares the expected table layouts with the ones found in the opened database
      @Override
      public i.b_2 b(a.u.a.b_2 _db) {
        // These entries must agree with the CREATE TABLE text: true for each NOT NULL column, and
        // 1 only for the id primary key. Any drift makes the check below fail.
        final HashMap<String, a.s.o.c_2.a_2> _columnsUser = new HashMap<String, a.s.o.c_2.a_2>(7);
        _columnsUser.put("id", new a.s.o.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("account", new a.s.o.c_2.a_2("account", "INTEGER", true, 0, null, 1));
        _columnsUser.put("password", new a.s.o.c_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new a.s.o.c_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("lastLogin", new a.s.o.c_2.a_2("lastLogin", "INTEGER", true, 0, null, 1));
        _columnsUser.put("cookies", new a.s.o.c_2.a_2("cookies", "TEXT", false, 0, null, 1));
        _columnsUser.put("uid", new a.s.o.c_2.a_2("uid", "TEXT", false, 0, null, 1));
        final HashSet<a.s.o.c_2.b_2> _foreignKeysUser = new HashSet<a.s.o.c_2.b_2>(0);
        final HashSet<a.s.o.c_2.d_2> _indicesUser = new HashSet<a.s.o.c_2.d_2>(1);
        // Mirrors the unique index, so no two User rows can share an account value.
        _indicesUser.add(new a.s.o.c_2.d_2("index_User_account", true, Arrays.asList("account")));
        final a.s.o.c_2 _infoUser = new a.s.o.c_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final a.s.o.c_2 _existingUser = a.s.o.c_2.a(_db, "User");
        // Returns on the first mismatch, so SignUser is not checked when User already differs.
        if (!_infoUser.equals(_existingUser)) {
          return new i.b_2(false, "User(com.example.chaomianqiandao.Entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // SignUser repeats the User layout, so column edits must be made to both tables
        // separately.
        final HashMap<String, a.s.o.c_2.a_2> _columnsSignUser = new HashMap<String, a.s.o.c_2.a_2>(7);
        _columnsSignUser.put("id", new a.s.o.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSignUser.put("account", new a.s.o.c_2.a_2("account", "INTEGER", true, 0, null, 1));
        _columnsSignUser.put("password", new a.s.o.c_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsSignUser.put("name", new a.s.o.c_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsSignUser.put("lastLogin", new a.s.o.c_2.a_2("lastLogin", "INTEGER", true, 0, null, 1));
        _columnsSignUser.put("cookies", new a.s.o.c_2.a_2("cookies", "TEXT", false, 0, null, 1));
        _columnsSignUser.put("uid", new a.s.o.c_2.a_2("uid", "TEXT", false, 0, null, 1));
        final HashSet<a.s.o.c_2.b_2> _foreignKeysSignUser = new HashSet<a.s.o.c_2.b_2>(0);
        final HashSet<a.s.o.c_2.d_2> _indicesSignUser = new HashSet<a.s.o.c_2.d_2>(1);
        _indicesSignUser.add(new a.s.o.c_2.d_2("index_SignUser_account", true, Arrays.asList("account")));
        final a.s.o.c_2 _infoSignUser = new a.s.o.c_2("SignUser", _columnsSignUser, _foreignKeysSignUser, _indicesSignUser);
        final a.s.o.c_2 _existingSignUser = a.s.o.c_2.a(_db, "SignUser");
        if (!_infoSignUser.equals(_existingSignUser)) {
          return new i.b_2(false, "SignUser(com.example.chaomianqiandao.Entity.SignUser).\n"
                  + " Expected:\n" + _infoSignUser + "\n"
                  + " Found:\n" + _existingSignUser);
        }
        // Reached only when both tables match.
        return new i.b_2(true, null);
      }
    }, "ad83276f3125c9988cc436c292445965", "f6585e92d0d2d4a3d66df96781197ad6");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context fails here, before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    Objects.requireNonNull((d_2) configuration.a);
    return new a.u.a.g.c_2(_context, _name, _openCallback);
  }

  @Override
  public f_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only User and SignUser are tracked; no shadow tables or views are registered.
    return new f_2(this, _shadowTablesMap, _viewTables, "User","SignUser");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final a.u.a.b_2 _db = super.getOpenHelper().b();
    try {
      // Both deletes share one transaction, so both tables are emptied or neither is.
      super.beginTransaction();
      ((a.u.a.g.a_2) _db).b.execSQL("DELETE FROM `User`");
      ((a.u.a.g.a_2) _db).b.execSQL("DELETE FROM `SignUser`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is always closed. The checkpoint and
      // VACUUM come after it because SQLite rejects VACUUM inside a transaction.
      super.endTransaction();
      ((a.u.a.g.a_2) _db).H(new a.u.a.a_2("PRAGMA wal_checkpoint(FULL)")).close();
      if (!((a.u.a.g.a_2) _db).E()) {
        ((a.u.a.g.a_2) _db).b.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // The volatile read skips the lock once the DAO exists. The locked re-check ensures only one
    // UserDaoImpl is ever created.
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
    // Same lazy pattern as userDao, locking on the same instance.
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
