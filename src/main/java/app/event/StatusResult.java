/*
 * Result carrying an extra status int. Its constructor sets code through setCode, so message gets
 * the matching label.
 */
package app.event;

public class StatusResult extends ResultInfo {
    public int status;

    public StatusResult(int status, int code) {
        this.status = status;
        setCode(code);
    }
}
