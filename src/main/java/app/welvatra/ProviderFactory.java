/*
 * Wires the shared CommonParams values into four provider instances and hands them to
 * WelvaTraManager.setProviders in one call; WelvaTraManager.init invokes register. Every create
 * method returns a new anonymous instance, so each register call replaces the held providers with
 * fresh snapshots.
 */
package app.welvatra;

import androidx.annotation.NonNull;

import app.device2.AppIdentity;
import app.device2.AppParams;
import app.device2.DeviceMetrics;
import app.device2.ExtraParams;
import app.userinfo.CommonParams;

import provider.AppIdentityProvider;
import provider.AppParamsProvider;
import provider.DeviceMetricsProvider;
import provider.ExtraParamsProvider;

/**
 * Builds the four providers WelvaTraManager holds. Each one reads its value from CommonParams once,
 * when it is created.
 */
public class ProviderFactory {

    /**
     * 注册provider
     */
    public static void register() {
        // The argument order is network, account, info, session, matching the parameters of
        // WelvaTraManager.setProviders.
        WelvaTraManager.setProviders(createNetworkProvider(), createAccountProvider(), createInfoProvider(),
                createSessionProvider());
    }

    /**
     * 创建账号接口
     */
    @NonNull
    public static AppParamsProvider createAccountProvider() {
        return new AppParamsProvider() {
            // Only a public field is added; this class body overrides no provider method.
            public AppParams appParams = CommonParams.getCommonParams();

        };
    }

    /**
     * 创建设备信息接口
     */
    @NonNull
    public static DeviceMetricsProvider createNetworkProvider() {
        return new DeviceMetricsProvider() {
            public DeviceMetrics deviceMetrics = CommonParams.getLocationParams();
        };
    }

    /**
     * 创建session 接口
     */
    @NonNull
    public static ExtraParamsProvider createSessionProvider() {
        return new ExtraParamsProvider() {
            public ExtraParams extraParams = CommonParams.getExtraParams();

        };
    }

    /**
     * 创建应用数据接口
     */
    @NonNull
    public static AppIdentityProvider createInfoProvider() {
        return new AppIdentityProvider() {

            // Captured once; if CommonParams returns null here, both getters below return empty
            // strings for the life of this provider.
            public AppIdentity appIdentity = CommonParams.getUserInfo();

            @Override
            public String getAppId() {
                // Falls back to an empty string only when the identity itself is null; a null id
                // from the identity passes through.
                return appIdentity != null ? appIdentity.getAppId() : "";
            }

            @Override
            public String getAppSecret() {
                return appIdentity != null ? appIdentity.getAppSecret() : "";
            }
        };
    }
}
