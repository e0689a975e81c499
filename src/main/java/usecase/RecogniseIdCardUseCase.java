/*
 * Posts one ID-card OCR request and emits the service's recognition answer. The constructor only
 * stores the request. The Retrofit call is built in buildUseCaseObservable, which sends the
 * request's key, secret and origin as headers and its toOcrRequest result as the body.
 */
package usecase;

import com.enniu.android.welvatra.domain.UseCase;
import com.u51.android.yituidcard.api.mode.RecogniseIdCardResponse;

import app.network.service.DefaultRetrofitService;
import ocr.OcrRequest;
import request.RecogniseIdCardRequest;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import rx.Observable;

/**
 * Sends one ID card image to the OCR service and answers its recognition.
 */
public class RecogniseIdCardUseCase extends UseCase<RecogniseIdCardResponse> {

    /**
     * Retrofit builds the client from this interface. The three credentials travel as headers and
     * the image request travels as the POST body.
     */
    public interface OcrService {
        @POST("/ocr/idcard")
        Observable<RecogniseIdCardResponse> recognise(@Header("X-Api-Key") String apiKey, @Header("X-Api-Secret") String apiSecret,
                                                      @Header("X-Request-From") String requestFrom, @Body OcrRequest body);
    }

    private final RecogniseIdCardRequest request;

    public RecogniseIdCardUseCase(RecogniseIdCardRequest request) {
        this.request = request;
    }

    @Override
    public Observable<RecogniseIdCardResponse> buildUseCaseObservable() {
        // A new service instance is created from the shared DefaultRetrofitService each time the
        // observable is built.
        return DefaultRetrofitService.getInstance().createRetrofitService(OcrService.class)
                .recognise(request.getApiKey(), request.getApiSecret(), request.getRequestFrom(), request.toOcrRequest());
    }
}
