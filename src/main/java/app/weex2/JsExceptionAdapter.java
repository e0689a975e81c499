/*
 * A Weex JavaScript exception adapter that turns each exception into a message string through its
 * toString.
 */
package app.weex2;

import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;

public class JsExceptionAdapter implements IWXJSExceptionAdapter {
    @Override
    public void onJSException(WXJSExceptionInfo exception) {
        String msg = "onJSException: " + exception.toString();
    }
}
