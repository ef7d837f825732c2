/*
 * Declares a Room database that exposes two DAO accessors for a subclass to implement.
 */
package com.example.chaomianqiandao.databases;

import androidx.room.RoomDatabase;
import app.db.SignUserDao;
import app.db.UserDao;

public abstract class UserDatabases extends RoomDatabase {
    public abstract UserDao userDao();
    public abstract SignUserDao signUserDao();
}
