/*
 * Retrofit interceptor that adds device details as query parameters after the superclass adds its
 * defaults. Model and screen size are added whenever they are usable. The three hardware
 * identifiers are added only when the application holds a custom permission. The device JSON from
 * CommonParams is appended to every request.
 */
package api;

import android.os.Build;
import android.text.TextUtils;

import com.u51.android.permission.U51AndPermission;

import app.core.AppContext;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.DeviceUtils;

import app.network.DefaultRequestInterceptor;

import retrofit.RequestInterceptor;

public class DeviceInfoInterceptor extends DefaultRequestInterceptor {

    @Override
    public void intercept(RequestInterceptor.RequestFacade request) {
        super.intercept(request);
        String model = Build.MODEL;
        String imei = PhoneUtils.getIMEI();
        String imsi = PhoneUtils.getIMSI();
        String macid = DeviceUtils.getMacAddress();
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();


        // Each value is added only when it is usable: an empty model, or a width or height of zero
        // or less, is left out. A width of 1080 is sent as "1080".
        if (!TextUtils.isEmpty(model)) {
            request.addQueryParam("device_name", model);
        }

        if (width > 0) {
            request.addQueryParam("width", "" + width);
        }

        if (height > 0) {
            request.addQueryParam("height", "" + height);
        }
        if(U51AndPermission.hasCustomPermissions(app.userinfo.CommonParams.getApplication(),"u51.permission.PRIVATE_AGREEMENT"))
        {
            if (!TextUtils.isEmpty(imei)) {
                request.addQueryParam("imei", imei);
            }

            if (!TextUtils.isEmpty(imsi)) {
                request.addQueryParam("imsi", imsi);
            }
            if (!TextUtils.isEmpty(macid)) {
                request.addQueryParam("macid", macid);
            }
        }

        request.addQueryParam("antiFraudJson",CommonParams.getAntiFraudJson(AppContext.getContext()));
    }
}
