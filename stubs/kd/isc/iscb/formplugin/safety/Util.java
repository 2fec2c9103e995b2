// Stand-in for the integration product's safety helper: checks a test password against its stored SHA-256 digest.
package kd.isc.iscb.formplugin.safety;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {
    public static ValidResult validTestPassWord(final String password, final String key) {
        if (password == null || password.isEmpty()) {
            return ValidResult.password_isnull;
        }
        String stored = System.getProperty(key);
        if (stored == null) {
            return ValidResult.check_failed;
        }
        if (!stored.matches("[0-9a-f]{64}")) {
            return ValidResult.password_unencrypted;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest)).equals(stored) ? ValidResult.match : ValidResult.mismatch;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
