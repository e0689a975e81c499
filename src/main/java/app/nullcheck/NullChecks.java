/*
 * Throws NullPointerException with the given message when obj is null, otherwise returns obj
 * unchanged.
 */
package app.nullcheck;

/**
 * nullability 相关的判空工具类
 */
public final class NullChecks{
    public static <T> T requireNonNull(T obj,String message){
        if(obj == null){
            throw new NullPointerException(message);
        }else{
            return obj;
        }
    }
}
