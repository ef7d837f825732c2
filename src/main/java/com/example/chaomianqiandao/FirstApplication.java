/*
 * Creates the app-wide database when the process starts and exposes the application through a
 * static instance. onCreate hand-builds a Room DatabaseConfiguration for a database named "User",
 * choosing the journal mode from the device's memory class. It then derives the name of the
 * generated implementation class, instantiates it by reflection, and initializes it with that
 * configuration. Only after init succeeds is it stored in database. A missing class, an
 * inaccessible constructor or a failed instantiation becomes a RuntimeException that stops
 * startup.
 */
package com.example.chaomianqiandao;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.example.chaomianqiandao.databases.UserDatabases;

import java.util.HashMap;
import java.util.HashSet;

public class FirstApplication extends Application {

    /**
     * Null until onCreate runs; activities read it to reach the database.
     */
    public static FirstApplication instance;
    public UserDatabases database = null;
    public HashMap<String, String> cache = new HashMap<>();
    public HashSet<String> pendingKeys = new HashSet<>();
    public boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ActivityManager activityManager = null;
        // Uses TRUNCATE when no ActivityManager is available or the device reports low RAM,
        // otherwise WRITE_AHEAD_LOGGING. The same IO executor serves both executor arguments.
        DatabaseConfiguration configuration = new DatabaseConfiguration(this, "User",
                new FrameworkSQLiteOpenHelperFactory(), new RoomDatabase.MigrationContainer(),
                null, true,
                ((activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)) == null || activityManager.isLowRamDevice())
                        ? RoomDatabase.JournalMode.TRUNCATE : RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING,
                ArchTaskExecutor.getIOThreadExecutor(), ArchTaskExecutor.getIOThreadExecutor(), false, false,true,
                null, null, null
        );

        // Load the generated "<Name>_Impl" database implementation by reflection
        String packageName = UserDatabases.class.getPackage().getName();
        String canonicalName = UserDatabases.class.getCanonicalName();
        // The package prefix and its dot are stripped. For example,
        // "com.example.chaomianqiandao.databases.UserDatabases" becomes "UserDatabases", then
        // "UserDatabases_Impl". A nested "Outer.Inner" would become "Outer_Inner_Impl".
        String implName = !packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) :
                canonicalName;
        implName = implName.replace('.', '_') + "_Impl";

        try {
            String fullClassName = packageName.isEmpty() ? implName : packageName + "." + implName;
            // newInstance needs an accessible no-argument constructor. Each reflective failure is
            // mapped to one of the exceptions below.
            RoomDatabase databaseObject = (RoomDatabase) Class.forName(fullClassName).newInstance();
            databaseObject.init(configuration);
            database = (UserDatabases) databaseObject;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for "
                    + UserDatabases.class.getCanonicalName() + ". " + implName
                    + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor"
                    + UserDatabases.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of "
                    + UserDatabases.class.getCanonicalName());
        }

    }
}
