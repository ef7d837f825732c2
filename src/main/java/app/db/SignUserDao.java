package app.db;

import app.entity.SignUser;

import java.util.List;

public interface SignUserDao {
    void insert(SignUser... users);

    List<SignUser> getAll();
}
