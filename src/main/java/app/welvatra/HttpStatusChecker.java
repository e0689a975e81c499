/*
 * Treats only statuses 200 through 299 as success; 300 returns false.
 */
package app.welvatra;

public class HttpStatusChecker {
    public static boolean isSuccessCode(int status) {
        return status >= 200 && status < 300;
    }
}
