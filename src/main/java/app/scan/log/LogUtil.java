/*
 * Builds log tags of the form "MLKit|Class.method(File:line)" from a fixed depth of the current
 * call stack. It also logs throwables with their stack traces at error level under such a tag.
 */
package app.scan.log;

import android.util.Log;

public class LogUtil {

    public static void logError(Throwable e) {
        Log.e(callerTag(), Log.getStackTraceString(e));
    }

    public static String callerTag() {
        String pkg = "MLKit";
        // Frame 5 skips the stack-trace and logging frames to reach the original caller
        StackTraceElement element = Thread.currentThread().getStackTrace()[5];
        String className = element.getClassName();
        // Drops the package, so "app.scan.alert.AlertBeeper" becomes "AlertBeeper". A name without
        // a dot stays whole, because lastIndexOf returns -1.
        className = className.substring(className.lastIndexOf(".") + 1);
        String location = String.format("%s.%s(%s:%d)", className, element.getMethodName(),
                element.getFileName(), element.getLineNumber());
        return pkg + "|" + location;
    }
}
