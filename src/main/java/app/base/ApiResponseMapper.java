/*
 * Turns every Retrofit response into a new ApiResponse whose default code 0 reads as success.
 */
package app.base;

import rx.functions.Func1;

import retrofit.client.Response;

public class ApiResponseMapper implements Func1<Response, ApiResponse> {

    @Override
    public ApiResponse call(Response response) {
        return new ApiResponse();
    }
}
