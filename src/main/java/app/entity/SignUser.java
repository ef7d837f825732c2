/*
 * Plain data holder for a sign-in account row. The DAO maps each public field to the SignUser
 * column of the same name, except rowId, which maps to id. toString leaves out name.
 */
package app.entity;

/**
 *签到用的 user
 */
public class SignUser {
    public int rowId;
    public long account;
    public String password;
    public String name;
    public long lastLogin;
    public String cookies;
    public String uid;
    public SignUser(){

    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + rowId +
                ", account=" + account +
                ", password='" + password + '\'' +
                ", lastLogin=" + lastLogin +
                ", cookies='" + cookies + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
