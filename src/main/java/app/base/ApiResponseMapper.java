package app.base;

import functions.Mapper;

import retrofit.client.Response;

/**
 * Ignores the response and always returns a success result.
 */
public class ApiResponseMapper implements Mapper<Response, ApiResponse> {

    @Override
    public ApiResponse call(Response response) {
        return new ApiResponse();
    }
}
