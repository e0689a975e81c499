/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null value.
 */
package app.json;

/**
 * 对象工具类
 */
@Deprecated
public class ObjectUtil {
    public static boolean equalsSafe(Object left, Object right) {
        return left == right || (left == null ? right == null : left.equals(right));
    }
}
