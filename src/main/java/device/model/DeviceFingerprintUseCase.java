/*
 * Builds the observable that uploads one DeviceInfo and emits the server's DgfFreqInfo. The
 * DeviceInfo is turned to JSON with Gson, encrypted and wrapped, then handed to one of two service
 * calls chosen by fromManual.
 */
package device.model;

import com.google.gson.Gson;
import com.enniu.android.welvatra.domain.UseCase;
import com.u51.android.devicefingerprint.network.DeviceFingerprintService;
import com.u51.android.security.SecurityUtil;
import com.u51.android.security.net.GsonConvertRetrofitServiceFactory;
import com.u51.android.security.securitytype.EncryptType;

import rx.Observable;

/**
 * Uploads a collected DeviceInfo, its JSON encrypted (AES_ECB_FIVE) in an EncryptedBody: on a
 * manual request to /fw/api/v2/cdg, otherwise (the collection at start) to /rbaf-dzw/api/v2/deg.
 */
public class DeviceFingerprintUseCase extends UseCase<DgfFreqInfo> {
    private final DeviceInfo deviceInfo;
    private final boolean fromManual;

    public DeviceFingerprintUseCase(DeviceInfo deviceInfo, boolean fromManual) {
        this.deviceInfo = deviceInfo;
        this.fromManual = fromManual;
    }

    @Override
    public Observable<DgfFreqInfo> buildUseCaseObservable() {
        // Encryption runs when the observable is built, not on subscribe, so the upload carries
        // the fields as they are at this moment.
        EncryptedBody body = new EncryptedBody(SecurityUtil.encrypt(EncryptType.AES_ECB_FIVE, new Gson().toJson(deviceInfo)));
        DeviceFingerprintService service = GsonConvertRetrofitServiceFactory.newInstance(null, null)
                .createRetrofitService(DeviceFingerprintService.class);
        // Both calls take the same encrypted body; only the endpoint differs.
        return fromManual ? service.postDeviceFingerprint(body) : service.powerOnPostDeviceFingerprint(body);
    }
}
