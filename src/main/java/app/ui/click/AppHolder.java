/*
 * Static holder for the application instance, read once when this class loads, and a shared
 * SignUser list.
 */
package app.ui.click;

import com.example.chaomianqiandao.FirstApplication;

import app.entity.SignUser;

import java.util.List;

public class AppHolder {
    public static FirstApplication application = FirstApplication.instance;
    public static List<SignUser> items;
}
