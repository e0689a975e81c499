package jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Fragment 的回调接口
 */
public interface FragmentCallback {

    /**
     * 获取 当前 Activity
     * @return
     */
    Activity getActivity();

    /**
     * 获取当前 View
     * @return
     */
    View getContentView();

    /**
     * 开启一个 Activity
     * @param intent
     * @param requestCode
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * 触发bridge 方法
     */
    Object invokeBridge(String method, Object param);
}
