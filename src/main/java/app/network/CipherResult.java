/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding to and from Base64, where the first 16
 * bytes of the decoded data are the IV. encrypt and decrypt return a CipherResult instead of
 * throwing. Only value is kept, and it is null when the operation fails. toHex turns bytes into
 * upper-case hex; it supplies the IV for encrypt and the IV string passed when decrypt builds its
 * result.
 */
package app.network;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherResult {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public String value;

    public CipherResult(String iv, String value, String error) {
        this.value = value;
    }

    public static String toHex(byte[] bytes) {
        char[] chars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns a negative byte into 0 to 255; for byte -1 the value is 255,
            // 255 >>> 4 is 15 and 255 & 15 is 15, giving "FF".
            int unsigned = bytes[i] & 255;
            int pos = i * 2;
            chars[pos] = HEX_DIGITS[unsigned >>> 4];
            chars[pos + 1] = HEX_DIGITS[unsigned & 15];
        }
        return new String(chars);
    }

    public static CipherResult decrypt(String secretKey, String cipherText) {
        try {
            byte[] base64bytes = Base64.decode(cipherText, Base64.DEFAULT);
            // The first 16 bytes are the IV; input shorter than 16 bytes throws and comes back as
            // a result with a null value.
            IvParameterSpec iv = new IvParameterSpec(base64bytes, 0, 16);
            // The key's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes long, or
            // init throws.
            SecretKeySpec secretKey2 = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey2, iv);
            String plainText = new String(cipher.doFinal(base64bytes, 16, base64bytes.length - 16));
            return new CipherResult(toHex(iv.getIV()), plainText, null);
        } catch (Throwable e) {
            return new CipherResult(null, null, e.getMessage());
        }
    }

    public static CipherResult encrypt(String secretKey, String plainText) {
        String hex = null;
        try {
            boolean validKey = secretKey.length() == 16 || secretKey.length() == 24 || secretKey.length() == 32;
            if (!validKey) {
                throw new Exception("Secret key's length must be 128, 192 or 256 bits");
            }
            SecureRandom srand = new SecureRandom();
            // Eight random bytes become 16 hex characters, whose 16 ASCII bytes form the IV; this
            // matches the 16 bytes that decrypt reads off the front.
            byte[] randomBytes = new byte[8];
            srand.nextBytes(randomBytes);
            hex = toHex(randomBytes);
            byte[] hexBytes = hex.getBytes("UTF-8");
            IvParameterSpec iv = new IvParameterSpec(hexBytes);
            SecretKeySpec secretKey2 = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher2.init(Cipher.ENCRYPT_MODE, secretKey2, iv);
            byte[] raw = cipher2.doFinal(plainText.getBytes("UTF-8"));
            // The IV is stored in front of the cipher text
            ByteBuffer byteBuffer = ByteBuffer.allocate(hexBytes.length + raw.length);
            byteBuffer.put(hexBytes);
            byteBuffer.put(raw);
            String base64 = Base64.encodeToString(byteBuffer.array(), Base64.DEFAULT);
            return new CipherResult(hex, base64, null);
        } catch (Throwable e) {
            return new CipherResult(hex, null, e.getMessage());
        }
    }

    @Override
    public String toString() {
        return this.value;
    }
}
