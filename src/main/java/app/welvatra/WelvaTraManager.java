/*
 * Keeps process-wide static state for the WelvaTra client: providers, plugin config, error
 * callback and a server-clock offset. init sets logging, installs providers through
 * ProviderFactory, stores the config, optionally redirects the default proxy, then subscribes to
 * app status events. Each return to the foreground runs register, which requests the server time
 * and updates the offset that getServerTime subtracts.
 */
package app.welvatra;

import provider.AppIdentityProvider;
import provider.AppParamsProvider;
import provider.DeviceMetricsProvider;
import provider.ExtraParamsProvider;
import provider.GetDeviceInfoPlugin;

import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2;
import com.enniu.android.welvatra.domain.WelvaTraSubscriber;
import com.enniu.android.welvatra.time.ServerTimeBean;
import com.squareup.okhttp.Request;
import com.u51.android.coreutil.util.Utils;

import com.u51.android.eventbus.EventBus;
import request.ServerTimeRequest;

import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelvaTraManager {

    public static NetworkCallback errorListener;

    public static boolean enabled = true;

    public static GetDeviceInfoPlugin config;

    /**
     * Local clock minus server clock, in milliseconds; stays 0 until a sync succeeds, so
     * getServerTime then equals the local time.
     */
    public static long serverTimeOffset;

    public static DeviceMetricsProvider networkProvider;

    public static void register() {

        syncServerTime();
    }

    public static long setServerTimeOffset(long serverTimeOffset) {
        WelvaTraManager.serverTimeOffset = serverTimeOffset;
        return serverTimeOffset;
    }

    public static AppParamsProvider accountProvider;

    public static AppIdentityProvider infoProvider;

    public static ExtraParamsProvider sessionProvider;

    /**
     * Replaces all four providers in one locked step; init calls this through ProviderFactory
     * while already holding the same class lock.
     */
    public static synchronized void setProviders(final DeviceMetricsProvider networkProvider, final AppParamsProvider accountProvider,
                                                 final AppIdentityProvider infoProvider, final ExtraParamsProvider sessionProvider) {
        WelvaTraManager.networkProvider = networkProvider;
        WelvaTraManager.accountProvider = accountProvider;
        WelvaTraManager.infoProvider = infoProvider;
        WelvaTraManager.sessionProvider = sessionProvider;
    }

    public static NetworkCallback getErrorListener() {
        return errorListener;
    }

    /**
     * Example: local 1000 and server 900 give an offset of 100; later, at local 1500, this returns
     * 1400.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() - serverTimeOffset;
    }

    public static GetDeviceInfoPlugin getConfig() {
        return config;
    }

    @Deprecated
    public static AppIdentityProvider getInfoProvider() {
        return infoProvider;
    }

    /**
     * 初始化参数
     * @param pluginDebugEnabled 是否可debug
     * @param config 插件的设备信息
     */
    public static synchronized void init(boolean pluginDebugEnabled, GetDeviceInfoPlugin config) {
        Logger.enabled = pluginDebugEnabled;
        ProviderFactory.register();
        setConfig(config);

        configureProxy(pluginDebugEnabled);

        // init does not sync by itself; the first sync waits for a foreground event. Each init
        // call adds another subscriber, so repeated init gives repeated syncs per foreground
        // switch.
        EventBus.getInstance().register(new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onAppStatusChangedEvent(Utils.AppStatus value) {
                if (value.isForeground()) {
                    // Calls WelvaTraManager.register, which syncs the server time again each time
                    // the app comes to the foreground.
                    register();
                }
            }
        });

    }

    /**
     * Debug only: asks the default ProxySelector which proxy it would choose for a fixed URL and
     * writes the first one into the static Proxy.NO_PROXY field by reflection. An empty or null
     * list leaves the field as it was; any exception is printed and ignored.
     */
    public static void configureProxy(boolean isDebug) {
        if (isDebug) {
            try {
                Request request = new Request.Builder().url("http://welvatra.example").build();
                ProxySelector proxy = ProxySelector.getDefault();
                List<Proxy> list = proxy.select(request.url().toURI());
                Field field = Proxy.class.getDeclaredField("NO_PROXY");
                field.setAccessible(true);
                if (list != null && list.size() > 0) {
                    field.set(null, list.get(0));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 同步时间
     */
    public static void syncServerTime() {
        new ServerTimeRequest().execute(new WelvaTraSubscriber<ServerTimeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ServerTimeBean serverTimeBean) {
                // A null bean or a zero timestamp keeps the previous offset rather than setting
                // one equal to the whole local time.
                if (serverTimeBean != null && serverTimeBean.getMilliseconds() != 0) {
                    setServerTimeOffset(System.currentTimeMillis() - serverTimeBean.getMilliseconds());
                }
            }

            @Override
            public void onFailure(Throwable e, GuanJiaRestErrorsV2 error) {
                Logger.debug("WelvaTra", "requestServerTimeError");
                // A failed request resets the offset to 0, so getServerTime falls back to the
                // local clock.
                setServerTimeOffset(0);
            }
        });
    }

    public static void setErrorListener(NetworkCallback errorListener) {
        WelvaTraManager.errorListener = errorListener;
    }

    public static void setConfig(GetDeviceInfoPlugin config) {
        WelvaTraManager.config = config;
    }

}
