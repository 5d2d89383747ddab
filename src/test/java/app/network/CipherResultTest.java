/*
 * Checks CipherResult in both directions: encrypting and then decrypting gives back a JSON string.
 * A text sealed outside the class opens under the right key. A different 16-character key, a
 * five-character key or input that decrypt cannot open each give a null value, not an exception.
 */
package app.network;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CipherResultTest {
    private static final String KEY = "0123456789abcdef";

    @Test
    public void encryptThenDecryptGivesTheText() {
        String sealed = CipherResult.encrypt(KEY, "{\"title\":\"Movie\"}").value;
        // The String(byte[], hibyte, offset, count) constructor reads the first 16 decoded bytes
        // as characters, and each must be an uppercase hex digit; this is the IV prefix that
        // sealed output starts with.
        assertTrue(new String(Base64.decode(sealed, 0), 0, 0, 16).matches("[0-9A-F]{16}"));
        assertEquals("{\"title\":\"Movie\"}", CipherResult.decrypt(KEY, sealed).value);
    }

    @Test
    public void knownTextWrongKeyAndBadKeyLength() {
        // "hello" under KEY with the IV "0123456789ABCDEF", made outside CipherResult.
        String sealed = "MDEyMzQ1Njc4OUFCQ0RFRiUIyksm8+0kRwWz/sYPr3k=";
        assertEquals("hello", CipherResult.decrypt(KEY, sealed).value);
        // A value that opens under KEY must not open under another key of the same length.
        assertNull(CipherResult.decrypt("fedcba9876543210", sealed).value);
        assertNull(CipherResult.decrypt("short", sealed).value);
        assertNull(CipherResult.encrypt("short", "hello").value);
        assertNull(CipherResult.decrypt(KEY, "bm90IGFuIEFFUyB0ZXh0").value);
    }
}
