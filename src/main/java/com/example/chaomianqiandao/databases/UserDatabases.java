package com.example.chaomianqiandao.databases;

import a.s.h_2;
import app.db.SignUserDao;
import app.db.UserDao;

/**
 * Subclasses supply one UserDao and one SignUserDao from this database.
 */
public abstract class UserDatabases extends h_2 {
    public abstract UserDao userDao();
    public abstract SignUserDao signUserDao();
}
