/*
 * Implements the Weex navigator bar callbacks. It handles only pop, by parsing JSON options and
 * passing them to PageNavigator, and push, by opening a Weex URL from the top engine's activity.
 * Every set and clear method returns false without doing anything.
 */
package weex.hybrid;

import android.util.Log;

import android.app.Activity;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;
import app.weex.WeexShell;

import logging.LogUtil2;
import weexutil.PageNavigator;

import org.json.JSONObject;

public class DefaultNavBarSetter implements IActivityNavBarSetter {
    @Override
    public boolean clearNavBarLeftItem(String pageId) {
        return false;
    }

    @Override
    public boolean clearNavBarMoreItem(String pageId) {
        return false;
    }

    @Override
    public boolean clearNavBarRightItem(String pageId) {
        return false;
    }

    @Override
    public boolean pop(String args) {
        // Stays true unless parsing or popTo throws.
        boolean success = true;
        try {
            JSONObject object = new JSONObject(args);
            boolean root = false;
            int step = 0;
            String url = "";
            String tag = "";
            // Any key left out keeps its default, so "{}" pops with root false, step 0, and an
            // empty url and tag.
            if (object.has("root")) {
                root = object.getBoolean("root");
            }
            if (object.has("step")) {
                step = object.getInt("step");
            }
            if (object.has("url")) {
                url = object.getString("url");
            }
            if (object.has("tag")) {
                tag = object.getString("tag");
            }

            PageNavigator.popTo(root, step, url, tag);
        } catch (Exception e) {
            LogUtil2.error("DefaultActivityNavBarSetter", Log.getStackTraceString(e));
            success = false;
            PageNavigator.popToRoot();
        }
        return success;
    }

    @Override
    public boolean push(String args) {
        try {
            JSONObject object = new JSONObject(args);
            // Without a url key, or without a top engine or activity, nothing opens, but the
            // method still returns true.
            if (object.has("url")) {
                String url = object.getString("url");
                WeexEngine top = WeexEngineRegistry.getInstance().getTopEngine();
                if (top != null) {
                    Activity activity = top.getActivity();
                    if (activity != null) {
                        WeexShell.openWeex(activity, url);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error("DefaultActivityNavBarSetter", Log.getStackTraceString(e));
        }
        // Returns true even when parsing failed and the error was only logged.
        return true;
    }

    @Override
    public boolean setNavBarLeftItem(String pageId) {
        return false;
    }

    @Override
    public boolean setNavBarMoreItem(String pageId) {
        return false;
    }

    @Override
    public boolean setNavBarRightItem(String pageId) {
        return false;
    }

    @Override
    public boolean setNavBarTitle(String pageId) {
        return false;
    }
}
