/*
 * Supplies one of two fixed encoded public-key strings, chosen by whether AccountNavigator reports
 * online mode. The key is picked on each call, so a mode change takes effect on the next call.
 */
package app.core;

import user.sdk.AccountNavigator;

public class PublicKeyProvider {

    public static String getPublicKey(){

        return AccountNavigator.isOnlineMode() ? // 使用base64编码的公钥
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeHCW77J8rKYp+K2piSh3AAuhuf+7iiG2VNvz4lX7Jr+dThWDhrxQ99kFjL6vOio943evcyzbU2oB4sh+E3fmpqQjuQinW4ZMfoLN0xDBP2st4JZfuB9fhqpSqHGO06uyQ7hhaVgZkhbqBxFpkN0O27O4Q6Hfu4UTRjXPpZggVKQIDAQAB"
                :
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0VBgjO9ZyvC0BG7oCPCnZ4W0v4dVKuTmnMAS2bIpWWKCZnlA9IRp5dG0gp5xs6orDFeytvYjC1HybkAgK2td0uGUmfRmv4Qhs3hCD6EHEaitZYc+DOPXAnHVhAuA+KKIjxH1Q1wexeTDcgTuwuSIuO0rAY7NFb0P4rgCREpD1awIDAQAB";

    }



}
