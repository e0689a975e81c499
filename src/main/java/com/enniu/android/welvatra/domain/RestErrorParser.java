package com.enniu.android.welvatra.domain;

import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2;

import retrofit.RetrofitError;

public class RestErrorParser {

    /**
     * Reads an HTTP error's body {"errors":[{"code","message"}]}; null for other failures or a body
     * that does not read.
     */
    public static GuanJiaRestErrorsV2 parseErrors(Throwable throwable) {
        if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getKind() == RetrofitError.Kind.HTTP) {
            try {
                return (GuanJiaRestErrorsV2) ((RetrofitError) throwable).getBodyAs(GuanJiaRestErrorsV2.class);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
