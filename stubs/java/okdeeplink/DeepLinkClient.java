// Stand-in for OkDeepLink's okdeeplink.DeepLinkClient (not served on Maven Central): a table of
// route paths, filled by addAddress, that a url or intent is matched against.
package okdeeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkClient {

    private static final List<Address> addresses = new ArrayList<>();

    private final Context context;

    public DeepLinkClient(Context context) {
        this.context = context;
    }

    public static void addAddress(Address address) {
        addresses.add(address);
    }

    /** The route whose path is the url's path, or null. */
    public Address matchUrl(String url) {
        String path = Uri.parse(url).getPath();
        for (Address address : addresses) {
            if (address.getPath().equals(path)) {
                return address;
            }
        }
        return null;
    }

    public Request buildRequest(String url) {
        return buildRequest(new Intent().setData(Uri.parse(url)));
    }

    /** A request for the intent's data url; its query parameters become extras. Null when no route matches. */
    public Request buildRequest(Intent intent) {
        Uri uri = intent.getData();
        Address address = uri == null ? null : matchUrl(uri.toString());
        if (address == null) {
            return null;
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return new Request(context, intent, address);
    }
}
