/*
 * Reports the current process's name and pid. The name comes from
 * ActivityThread.currentProcessName through reflection, and the package name is kept if that call
 * throws.
 */
package device.security;

import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;

public class ProcessUtils {

    public static String getProcessName(Context context) {
        String processName = context.getPackageName();
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method method = clz.getDeclaredMethod("currentProcessName");
            processName = (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static int getPid() {
        return Process.myPid();
    }
}
