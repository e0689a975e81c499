/*
 * Abstracts the host that owns a WebView: navigation (back check, reload, URL and local page
 * loading), script invocation with a fallback value, activity access and result launching, plus
 * notifications for page start, page end and title changes.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 提供 WebView 所在载体的基本能力
 */
public interface WebPageHost {

	/**
	 * 判断WebView是否支持返回
	 */
	public boolean canGoBack();
	
	/**
	 * 刷新页面
	 */
	public void reload();

	public Object invokeScript(String script, Object defaultValue);

	public View getWebView();
	
	public void startActivityForResult2(Intent intent, int request);
	
	public Activity getActivity();

	/**
	 * 加载url
	 */
	public void loadUrl(String url);

	public void loadLocalPage(String sUrl);

	/**
	 * 页面开始加载
	 */
	public void onPageStart(String url);
	
	/**
	 * 页面加载结束
	 */
	public void onPageEnd(String url);

	/**
	 * 设置页面标题
	 */
	public void setPageTitle(String title);
}
