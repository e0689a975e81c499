/*
 * Registers this device's push token with the gateway, along with the push channel and ROM
 * details, using the dedicated device client. The blocking network call runs inside the
 * observable, so the scheduler the caller picks decides which thread it runs on.
 */
package com.u51.android.push.domain;

import com.enniu.android.welvatra.domain.UseCase;
import rx.Observable;
import rx.Subscriber;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.u51.android.coreutil.util.RomUtils;
import com.u51.android.push.model.PushPlatform;


import retrofit.mime.TypedString;

/**
 * 注册设备信息
 */
public class RegisterDeviceUseCase extends UseCase {
    public String pushToken;
    public String platform;

    /**
     * A null platform leaves platform null, and a null token becomes an empty string.
     */
    public RegisterDeviceUseCase(PushPlatform platform, String pushToken) {
        if (platform != null) {
            this.platform = platform.toString();
        }
        this.pushToken = pushToken == null ? "" : pushToken;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return Observable.create(this::registerDevice);
    }

    /**
     * Emits the single registration response and completes; the request is only made when a
     * subscriber is attached.
     */
    private void registerDevice(Subscriber subscriber) {
        PushService service = DeviceServiceFactory.getInstance().createRetrofitService(PushService.class);
        Params params = new Params();
        RomUtils.RomBean rom = RomUtils.getRom();
        // If no ROM is detected, both ROM fields stay null and Gson omits them from the JSON.
        if (rom != null) {
            params.romName = rom.getRomName();
            params.romVersion = rom.getRomVersion();
        }
        params.deviceToken = pushToken;
        params.pushChannel = platform;
        // The body is JSON whose keys come from the SerializedName annotations, for example
        // {"device_token":"...","push_channel":"GETUI","rom":...}.
        VoidResponse response
                = service.registerDevice(new TypedString(new Gson().toJson(params)));
        subscriber.onNext(response);
        subscriber.onCompleted();
    }

    /**
     * Holds the request body, which Gson serializes under the snake_case names given above.
     */
    public class Params {
        @SerializedName("device_token")
        String deviceToken;
        @SerializedName("push_channel")
        String pushChannel;
        @SerializedName("rom")
        String romName;
        @SerializedName("rom_version")
        String romVersion;

        private Params() {
        }
    }
}
