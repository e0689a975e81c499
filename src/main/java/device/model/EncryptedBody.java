package device.model;

/**
 * A request body that carries another object's JSON, encrypted (AES_ECB_FIVE), in "body".
 */
public class EncryptedBody {
    public String body;

    public EncryptedBody(String body) {
        this.body = body;
    }
}
