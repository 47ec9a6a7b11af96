/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Every call goes through crypt. It copies the UTF-8 bytes of the key
 * and IV strings into the reused key and iv fields, then initializes the one shared cipher, so all
 * calls on an instance share that state. encryptUserAgent pairs a fresh random hex IV with its
 * ciphertext in one string.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypt {

    public enum CryptMode {
        ENCRYPT, DECRYPT;
    }

    public Cipher cipher;
    /**
     * Always 32 bytes, so the key is used as AES-256. A longer key string is cut to 32 bytes; a
     * shorter one fills only the front, and the rest keeps whatever bytes the array already held.
     */
    public byte[] key = new byte[32];
    public byte[] iv = new byte[ 16 ];

    public AesCrypt() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    /**
     * Always draws 16 random bytes, which make 32 hex characters, and returns the first size of
     * them; any size above 32 returns all 32. For size 16 the result comes from the first 8 bytes.
     */
    public static String randomHex(int size)
    {
        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[16];
        // get the random bytes
        random.nextBytes(bytes);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 16; i++)
        {

            // format each byte as two hex digits
            // append to string buffer
            buf.append(String.format("%02x", bytes[i]));
        }

        // return at most size characters of the hex string

        if(size > buf.toString().length()) {
            return buf.toString();
        }
        return buf.toString().substring(0, size);
    }
    public String decrypt(String encrypted, String keyString, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(encrypted, keyString, CryptMode.DECRYPT, iv);
    }

    public final String crypt(String inputText, String keyToUse, CryptMode mode, String iv) throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        // Copy lengths are capped at the field sizes: a 40-byte key string copies 32 bytes, and a
        // 16-character ASCII IV string fills iv exactly.
        int keyCopy = keyToUse.getBytes("UTF-8").length;

        if (keyToUse.getBytes("UTF-8").length > key.length) {
            keyCopy = key.length;
        }

        int ivCopy = iv.getBytes("UTF-8").length;

        if (iv.getBytes("UTF-8").length > this.iv.length) {
            ivCopy = this.iv.length;
        }
        System.arraycopy(keyToUse.getBytes("UTF-8"), 0, key, 0, keyCopy);
        System.arraycopy(iv.getBytes("UTF-8"), 0, this.iv, 0, ivCopy);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivspec = new IvParameterSpec(this.iv);

        String outputText = "";
        if (mode.equals(CryptMode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);

            byte[] encrypted = cipher.doFinal(inputText.getBytes("UTF-8"));
            outputText = Base64.encodeToString(encrypted, Base64.DEFAULT);
        }
        if (mode.equals(CryptMode.DECRYPT)) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);

            // Decryption decodes the input and builds the result with the platform default
            // charset, while encryption reads the plaintext as UTF-8.
            byte[] decodedValue = Base64.decode(inputText.getBytes(), Base64.DEFAULT);
            byte[] decryptedVal = cipher.doFinal(decodedValue);
            outputText = new String(decryptedVal);
        }
        return outputText;
    }

    /**
     * The first argument is the plaintext.
     */
    public String encrypt(String plainText, String keyString, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(plainText, keyString, CryptMode.ENCRYPT, iv);
    }

    /**
     * The player's User-Agent for the signed-in session: name and device encrypted with the token.
     */
    public String encryptUserAgent(String token, String deviceInfo, String name) throws Exception {
        // The result has the form ciphertext@iv, with the IV as 16 hex characters after the last
        // '@'; '=' padding and line breaks are stripped from the whole string.
        String iv = randomHex(16);
        return String.format("%s@%s", encrypt(name + "@" + deviceInfo, token, iv), iv)
                .replace("=", "").replace("\n", "");
    }
}
