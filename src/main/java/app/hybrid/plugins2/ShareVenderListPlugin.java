/*
 * Reports to the page which share apps are installed. handle checks each app in a fixed order,
 * appends its tag to a JSON array, and then replies with code 0, message success and that array
 * under the name shareVenderList. No state is kept between calls, and the reply is sent before
 * handle returns, with no event awaited.
 */
package app.hybrid.plugins2;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.config2.SdkInitializer;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.util2.AppInstallChecker;

import org.json.JSONArray;

@JsPlugin(name = "shareVenderList", version = 2)
public class ShareVenderListPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "shareVenderList";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String data) {
        // Stays empty when nothing is installed; the reply code is still 0 in that case.
        JSONArray venderList = new JSONArray();
        // 判断QQ是否安装
        if (AppInstallChecker.isQqInstalled(host.getActivity()))
            venderList.put("qq");

        // 判断是否安装微信
        if (AppInstallChecker.isPackageEnabled("com.tencent.mm"))
            venderList.put("wechat");

        // 判断是否安装微博
        if (WeiboShareSDK.createWeiboAPI(host.getActivity(), SdkInitializer.getConfig().getWeiboAppKey()).isWeiboAppInstalled())
            venderList.put("weibo");

        // 判断是否安装钉钉
        if (DDShareApiFactory.createDDShareApi(host.getActivity(), SdkInitializer.getConfig().getDingTalkAppKey(), true).isDDAppInstalled())
            venderList.put("dingtalk");

        //判断是否安装企业微信
        IWWAPI iwwapi = WWAPIFactory.createWWAPI(host.getActivity());
        iwwapi.registerApp(SdkInitializer.getConfig().getWeWorkAuthScheme());
        if (iwwapi.isWWAppInstalled())
            venderList.put("workwechat");

        // Tags keep check order, so with every app present the array reads qq, wechat, weibo,
        // dingtalk, workwechat; with none it is an empty array.
        String resultString = JsResponses.buildResponseWithArray(0,"success","shareVenderList",venderList);

        callback.sendResult(resultString);
        return true;
    }
}
