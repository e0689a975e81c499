/*
 * Receives either a URL, a status code and a body string, or a RetrofitError.
 */
package app.welvatra;

import retrofit.RetrofitError;

public interface NetworkCallback {

    void onResponse(String url, int statusCode, String response);

    void onError(RetrofitError exception);
}
