// Stand-in for se.simbio.encryption.Encryption, which no registry here serves. It decodes
// nothing: the request key it would decode is hidden on purpose, so decryptOrNull answers null,
// as the library does when it cannot decrypt, and the requests go without auth_token.
package se.simbio.encryption;

public class Encryption {

    /**
     * Ignores the key, salt and iv.
     */
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        return null;
    }
}
