// Stand-in for OkDeepLink's okdeeplink.Address: a route path and the receiver that opens it.
package okdeeplink;

public class Address {

    private final String path;

    private final DeepLinkService.Receiver receiver;

    public Address(String path, DeepLinkService.Receiver receiver) {
        this.path = path;
        this.receiver = receiver;
    }

    public String getPath() {
        return path;
    }

    public DeepLinkService.Receiver getReceiver() {
        return receiver;
    }
}
