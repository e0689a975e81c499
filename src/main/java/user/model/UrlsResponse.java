package user.model;

import app.base.ApiResponse;

/**
 * Answer of the avatar upload.
 */
public class UrlsResponse extends ApiResponse {
}
