/*
 * Receives results from the DingTalk share SDK. onCreate builds an API object with the configured
 * app key and passes it the launching intent, and the SDK then calls onResp on this handler.
 * onResp sorts each reply into an authorization reply or a share reply and shows a toast for the
 * outcome. For shares only, it also posts a ResultInfo on the EventBus: 0 for success, -3 for
 * cancel and 1 for anything else. The activity finishes after every onResp, and its pause, resume
 * and key events go to ActivityTracker.
 */
package com.u51.android.sharesdk.dingding;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.u51.android.sharesdk.R;

import app.json.ToastCompat;

import app.tracking2.ActivityTracker;

import app.util2.ShareConfig;

import com.u51.android.eventbus.EventBus;

import app.event.PlainResult;
import app.event.ResultInfo;

/**
 * 监听钉钉处理回调的Activity
 */

public class ShareSdkDDShareActivity extends Activity implements IDDAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from creating the API or handling the intent is printed and swallowed; no
        // result event is posted in that case.
        try {
            //创建API
            IDDShareApi api = DDShareApiFactory.createDDShareApi(this, ShareConfig.dingTalkAppKey, false);
            //将Intent传入api
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder().append("e===========>").append(e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onReq(BaseReq req) {
        //这里不用理会
    }

    @Override
    public void onResp(BaseResp resp) {
        int errorCode = resp.mErrCode;
        new StringBuilder().append("errorCode==========>").append(errorCode);
        String errMsg = resp.mErrStr;
        new StringBuilder().append("errMsg==========>").append(errMsg);
        // One result object is created per response, but it is posted only from the share branch.
        ResultInfo info = new PlainResult();
        // The reply is handled as an authorization only if its type is 100 and it is a
        // SendAuth.Resp; any other reply, including a type 100 that is a different class, goes to
        // the share branch.
        if (resp.getType() == 100 && (resp instanceof SendAuth.Resp)) {
            switch (errorCode) {
                // For authorization, -2 shows the cancel toast and 0 does nothing. Any other code
                // is logged with the SDK message and shows the failure toast. No event is posted
                // for authorization.
                case -2:
                    ToastCompat.makeToast(this, getResources().getString(R.string.sharesdk_login_cancel), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    break;
                default:
                    Log.e("钉钉", "授权异常" + resp.mErrStr);
                    ToastCompat.makeToast(this, getResources().getString(R.string.sharesdk_login_failed), Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            switch (errorCode) {
                case -2:
                    ToastCompat.makeToast(this, getResources().getString(R.string.sharesdk_share_cancel), Toast.LENGTH_SHORT).show();
                    // The SDK cancel code is not passed through: an incoming -2 is posted as -3.
                    info.setCode(-3);
                    EventBus.getInstance().post(info);
                    break;
                case 0:
                    ToastCompat.makeToast(this, getResources().getString(R.string.sharesdk_share_success), Toast.LENGTH_SHORT).show();
                    info.setCode(0);
                    EventBus.getInstance().post(info);
                    break;
                default:
                    Log.e("钉钉", "分享失败" + resp.mErrStr);
                    ToastCompat.makeToast(this, getResources().getString(R.string.sharesdk_share_failed), Toast.LENGTH_SHORT).show();
                    // Every code other than -2 and 0 is collapsed to 1; for example, an incoming
                    // -1 posts code 1.
                    info.setCode(1);
                    EventBus.getInstance().post(info);
                    break;
            }
        }
        // Runs after both branches, so every response ends this activity, whatever its code.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }
}
