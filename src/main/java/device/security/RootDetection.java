/*
 * Looks for signs of a rooted device: test-keys in the build tags, su binaries at fixed paths and
 * their permission bits, Superuser.apk, the output of which su, and a native check. isRooted
 * combines only the build-tag and path-existence checks. checkSuAuth chains all five checks in
 * order, and deriveCode turns its answer into a number taken from two digits of a timestamp. The
 * static block loads the native library when the class is initialized, before any native call can
 * run.
 */
package device.security;

import com.u51.android.devicefingerprintndk.RootUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import app.log.Log2;

public class RootDetection {

    static {
        //动态加载so文件
        System.loadLibrary("devicefingerprint-lib");
    }

    /**
     * Stricter than checkSuPaths: a path only counts if the file exists and its ls -l listing
     * shows owner execute or setuid. Scanning stops at the first such file.
     */
    public static boolean checkSuFiles() {
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

        for (String path : paths) {
            File su = new File(path);
            if (su.exists()) {
                if (checkSuPermissions(path)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasTestKeys() {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        return false;
    }

    /**
     * Existence alone is enough here, at any su path or at Superuser.apk.
     */
    public static boolean checkSuPaths() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }




    public static boolean checkSuWhich(){

        List<String> execResult = ShellExecutor.execForLines("/system/bin/which", "su");
        // su counts as found only when the first output line contains "su"; null or empty output
        // means nothing was found or the command failed.
        if(execResult == null || execResult.size() <= 0 || !execResult.get(0).contains("su")){
            Log2.info(TAG, "execResult=null");
            return false;
        }else{
            Log2.info(TAG, "execResult="+execResult.toString());
            return true;
        }
    }


    public static boolean checkSuperuserApk() {
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                Log2.info(TAG, "/system/app/Superuser.apk exist");
                return true;
            }
        } catch (Exception e) { }
        return false;
    }


    public static boolean isRooted() {
        // Short-circuit: when the tags contain test-keys, the file system is never scanned.
        if (hasTestKeys() || checkSuPaths()) {
            return true;
        }
        return false;
    }

    /**
     * Log tag shared by every Log2 call in this class.
     */
    private static final String TAG = "RootDetection";

    public static boolean checkSuPermissions(String path) {
        String p;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The permission string comes from this ShellExecutor listing.
            p = ShellExecutor.execForString("ls -l " + path);

            Log2.info(TAG, p);

            if (p != null) {
                // For "-rwsr-xr-x root ..." charAt(3) is 's' and the method returns true; for
                // "-rw-r--r-- ..." it is '-' and it returns false.
                if (p.length() >= 4) {
                    // owner execute position of the permission string: 's' (setuid) or 'x'
                    char flag = p.charAt(3);
                    if (flag == 's' || flag == 'x')
                        return true;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, so the started process is destroyed even when the listing
            // throws.
            if (process != null) process.destroy();
        }

        return false;
    }



    /**
     * Picks two digits of the decimal time by root status and multiplies them by 65. For
     * time=123456 (length 6), rooted gives "56" → 3640 and not rooted gives "34" → 2210, so
     * results range from 0 to 6435. Any exception, such as time=12 not rooted (start index -2),
     * keeps the seed at 65.
     */
    public static int deriveCode(long time){

        int seed = 65;
        try {
            boolean result = checkSuAuth();

            String lastValue = String.valueOf(time);
            int length = lastValue.length();
            String result_str;
            if (result) {
                int start = length - 2;
                int end = length;
                result_str = lastValue.substring(start, end);
            } else {
                int start = length - 4;
                int end = length - 2;
                result_str = lastValue.substring(start, end);
            }
            seed = Integer.valueOf(result_str) * 65;
        }catch (Exception e){
            e.printStackTrace();
        }
        return seed;


    }

    /**
     * Checks run from build tags to files, Superuser.apk, which su and finally the native call;
     * the first true skips the rest.
     */
    private static boolean checkSuAuth(){
        if (RootDetection.hasTestKeys() ){
            return true;
        }
        else if (RootDetection.checkSuFiles() ){
            return true;
        }
        else  if(RootDetection.checkSuperuserApk() ){
            return true;
        }
        else if (RootDetection.checkSuWhich() ){
            return true;
        }
        else if (RootUtils.nativeCheckRootMethod1()) {
            return true;
        }
        else {
            return false;
        }
    }


}
