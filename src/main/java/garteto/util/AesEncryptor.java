/*
 * Encrypts text with AES in CBC mode under a fixed key and IV, and can format the result as
 * lowercase hex. One shared instance is built on the first getInstance call. Because the cipher
 * adds no padding of its own, encrypt first pads the text with spaces to whole 16-byte blocks.
 */
package garteto.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor
{
    /**
     * Created on the first getInstance call and reused after that, so every caller shares one
     * Cipher.
     */
    private static AesEncryptor instance;
    private Cipher cipher;
    private String ivString;
    private IvParameterSpec ivSpec;
    private String keyString;
    private SecretKeySpec keySpec;
    
    private AesEncryptor() {
        this.ivString = "fedcba9876543210";
        this.keyString = "YOUR_AES_KEY_16B";
        this.ivSpec = new IvParameterSpec(this.ivString.getBytes());
        this.keySpec = new SecretKeySpec(this.keyString.getBytes(), "AES");
        // If the platform lacks this transformation, the error is only printed and cipher stays
        // null.
        try {
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchPaddingException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public static AesEncryptor getInstance() {
        if (AesEncryptor.instance == null) {
            AesEncryptor.instance = new AesEncryptor();
        }
        return AesEncryptor.instance;
    }
    
    // Pads with spaces to a multiple of the AES block size, since the cipher uses no padding.
    private static String padToBlockSize(String s) {
        // i is always 1 to 16, never 0: "hello" is 5 bytes, so 11 spaces make 16, while a 16-byte
        // string gets 16 more spaces and becomes 32.
        for (int i = 16 - s.getBytes().length % 16, n = 0; n < i; ++n) {
            s = new StringBuilder(String.valueOf(s)).append(' ').toString();
        }
        return s;
    }
    
    public byte[] encrypt(final String s) {
        try {
            // Null and empty input are rejected. That exception, and any cipher failure rewrapped
            // with an "[encrypt]" prefix, leaves through sneakyThrow unchecked.
            if (s == null || s.length() == 0) {
                throw new Exception("Empty string");
            }
            try {
                // Mode 1 is Cipher.ENCRYPT_MODE; initialising again on every call restarts CBC
                // from the same IV.
                this.cipher.init(1, this.keySpec, this.ivSpec);
                return this.cipher.doFinal(AesEncryptor.padToBlockSize(s).getBytes());
            }
            catch (Exception ex) {
                throw new Exception("[encrypt] " + ex.getMessage());
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    public static String toHexString(final byte[] array) {
        String s;
        if (array == null) {
            s = null;
        }
        else {
            s = "";
            final byte[] array2 = array;
            for (int length = array2.length, i = 0; i < length; ++i) {
                final byte input = array2[i];
                final StringBuilder sb = new StringBuilder();
                String string;
                // Each byte becomes exactly two digits: 10 gives "0a", 127 gives "7f", and a
                // negative byte is shifted by 256, so -1 gives "ff". A null array gives null.
                if (input == 0) {
                    string = "00";
                }
                else if (input > 0) {
                    if (input < 16) {
                        sb.append("0");
                        sb.append(Integer.toHexString(input & 0xFF));
                        string = sb.toString();
                    }
                    else {
                        sb.append(Integer.toHexString(input & 0xFF));
                        string = sb.toString();
                    }
                }
                else {
                    sb.append(Integer.toHexString(256 + input));
                    string = sb.toString();
                }
                final String value = String.valueOf(string);
                s = new StringBuilder(String.valueOf(s)).append(value).toString();
            }
        }
        return s;
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
