package app.db;

import app.entity.User;

public interface UserDao {
    User getLatest();
}
