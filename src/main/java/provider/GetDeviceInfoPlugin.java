package provider;

import com.squareup.okhttp.Request;

/**
 * The network library's config (WelvaTraManager.init): signs a request.
 */
public interface GetDeviceInfoPlugin {

    String getSign(Request request);
}
