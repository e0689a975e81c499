/*
 * Plain holder pairing an integer code with a message; its public fields are set directly.
 */
package tip;

/**
 * @Description:提示信息
 */

public class TipInfo {
    public int code;
    public CharSequence message;

    public int getCode() {
        return code;
    }

    public CharSequence getMessage() {
        return message;
    }
}
