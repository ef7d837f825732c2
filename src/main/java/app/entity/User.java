/*
 * Plain data holder for a User table row. rowId maps to the id column, and a value of 0 lets the
 * database assign an id on insert. toString leaves out name.
 */
package app.entity;

public class User {
    public int rowId;
    public long account;
    public String password;
    public String name;
    public long lastLogin;
    public String cookies;
    public String uid;

    public User(){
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
