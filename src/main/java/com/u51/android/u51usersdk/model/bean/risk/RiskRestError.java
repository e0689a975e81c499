/*
 * Reads a failed Retrofit call's HTTP error body as a server error list plus an optional risk
 * payload. The first listed error supplies the code and message, and isRiskError checks both to
 * spot a risk challenge.
 */
package com.u51.android.u51usersdk.model.bean.risk;

import app.json.ListUtil;

import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2;
import com.google.gson.annotations.SerializedName;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RiskRestError extends GuanJiaRestErrorsV2 {

    @SerializedName("extInfos")
    private ExtInfos extInfos;

    public final ExtInfos getExtInfos() {
        return extInfos;
    }

    public int getGuanJiaRestErrorCode() {
        // Only the first error counts; when none comes back the code is -100, the same value
        // getHttpStatusCode uses when no status is known.
        GuanJiaRestErrorV2 error = ListUtil.getItem(this.getErrors(), 0);
        return error != null ? error.code : -100;
    }

    public String getGuanJiaRestErrorMsg() {
        GuanJiaRestErrorV2 error = ListUtil.getItem(this.getErrors(), 0);
        return error != null ? error.message : "";
    }

    public static int getHttpStatusCode(Throwable error) {
        if (error instanceof RetrofitError) {
            Response response = ((RetrofitError) error).getResponse();
            if (response != null) {
                return response.getStatus();
            }
        }
        return -100;
    }

    public RiskResponseV2 getRiskResoonseV2() {
        return getExtInfos() != null ? getExtInfos().getRiskResponse() : null;
    }

    public boolean isRiskError() {
        // Both parts are needed: a riskResponse under extInfos and a first error code of 1027;
        // either one alone yields false.
        return getRiskResoonseV2() != null && (getGuanJiaRestErrorCode() == 1027);
    }

    public static RiskRestError parseRestError(Throwable error) {
        if (RetrofitError.class.isInstance(error)) {
            RetrofitError retrofitError = (RetrofitError) error;
            // Only HTTP-kind failures carry a server body to convert; network and other kinds of
            // failure fall through to null.
            if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
                try {
                    // A body that cannot be converted is swallowed and also yields null, so
                    // callers must handle a null result.
                    return (RiskRestError) retrofitError.getBodyAs(RiskRestError.class);
                } catch (Exception ex) {
                    // body could not be read as a RiskRestError
                }
            }
        }
        return null;
    }

    public static class ExtInfos {

        @SerializedName("riskResponse")
        private RiskResponseV2 riskResponse;

        public RiskResponseV2 getRiskResponse() {
            return riskResponse;
        }

        public ExtInfos() {
        }
    }
}
