/*
 * Maps integer result codes to fixed display labels and to a three-valued legacy status.
 */
package app.event;

public class ResultCodes {
    /**
     * Codes 1 and 0 down to -8 each have their own label. Any other value, such as 5 or -9, gets
     * the final catch-all label.
     */
    public static String describeCode(int code) {
        if (code == 0) {
            return "成功";
        }
        if (code == 1) {
            return "失败";
        }
        if (code == -1) {
            return "未安装";
        }
        if (code == -2) {
            return "无网络";
        }
        if (code == -3) {
            return "用户主动退出";
        }
        if (code == -4) {
            return "授权失败";
        }
        if (code == -5) {
            return "发送失败";
        }
        if (code == -6) {
            return "第三方不支持";
        }
        if (code == -7) {
            return "参数错误";
        }
        if (code == -8) {
            return "客户端内部错误";
        }
        return "其他原因";
    }

    /**
     * Collapses codes to three states: 0 maps to 0, -3 maps to 1, and every other code, including
     * 1, maps to -1.
     */
    public static int toLegacyStatus(int code) {
        if (code == 0) {
            return 0;
        }
        if (code == -3) {
            return 1;
        }
        return -1;
    }
}
