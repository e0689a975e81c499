/*
 * Read-only accessors for a page's id, title, URL, icon and visibility.
 */
package app.bridge;

/**
 * 页面信息
 */
public interface  PageInfo {
	public int getPageId();
	public String getPageTitle();
	public String getPageUrl();
	public String getPageIcon();
	public boolean isVisible();
}
