/*
 * Encrypts a string to uppercase hex and decrypts that hex back, using AES in CBC mode with PKCS5
 * padding. Both directions derive the key through deriveKey from the same fixed arguments and use
 * the same fixed IV, so only decrypt with those values can read what encrypt produced. encrypt
 * passes checked crypto exceptions through sneakyThrow, while decrypt declares them.
 */
package app.ui.spinner;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AesCryptoKt {
    public static byte[] deriveKey(String pwd, String salt) {
        try {
            // PBKDF2 with HMAC-SHA1, 10 iterations and a 128-bit output gives a 16-byte key, which
            // makes the cipher AES-128.
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            char[] charArray = pwd.toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "(this as java.lang.String).toCharArray()");
            Charset charset = Charsets.UTF_8;
            byte[] saltBytes = salt.getBytes(charset);
            PBEKeySpec spec = new PBEKeySpec(charArray, saltBytes, 10, 128);
            SecretKey key = factory.generateSecret(spec);
            Intrinsics.checkNotNullExpressionValue(key, "factory.generateSecret(spec)");
            return key.getEncoded();
        } catch (InvalidKeySpecException invalidKeySpecException) {
            invalidKeySpecException.printStackTrace();
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException)
        {
            noSuchAlgorithmException.printStackTrace();
        }
        // Reached only after one of the caught exceptions; the empty array is returned in place of
        // a key.
        return new byte[0];
    }
	
    public static String encrypt(String textToEncrypt) {
        try {
            Intrinsics.checkNotNullParameter(textToEncrypt, "textToEncrypt");

            byte[] key = deriveKey("PASSWORD_PLACEHOLDER", "SALT_PLACEHOLDER");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES/CBC needs a 16-byte IV, and decrypt must build it from the same string.
            byte[] iv = "1193746153134954".getBytes(Charsets.UTF_8);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            byte[] plainBytes = textToEncrypt.getBytes(Charsets.UTF_8);
            byte[] encrypted = cipher.doFinal(plainBytes);
            if (encrypted == null) {
                return "";
            }

            int length = encrypted.length;
            StringBuffer stringBuffer = new StringBuffer(length * 2);

            for (byte b : encrypted) {
                // The mask removes sign extension: byte -1 shifted right stays -1, and & 15 turns
                // it into 15, so it writes FF. Byte 0x3C writes 3C.
                stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
                stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
            }

            String result = stringBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(result, "result.toString()");
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static String decrypt(String textToDecrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(textToDecrypt, "textToDecrypt");
        int length = textToDecrypt.length();
        // An odd trailing character is dropped. Each pair is parsed in base 16, so FF becomes 255
        // and the byte cast turns it into -1. A non-hex pair throws NumberFormatException.
        int byteCount = length / 2;
        byte[] encrypted = new byte[byteCount];
		
        for(int index = 0; index < byteCount; ++index) {
            int offset = index * 2;
            String hexPair = textToDecrypt.substring(offset, offset + 2);
            Intrinsics.checkNotNullExpressionValue(hexPair, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            encrypted[index] = (byte)Integer.valueOf(hexPair, 16).intValue();
        }
		
        byte[] key = deriveKey("PASSWORD_PLACEHOLDER", "SALT_PLACEHOLDER");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = "1193746153134954".getBytes(Charsets.UTF_8);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
		
        // Can throw BadPaddingException when the key or IV differ from those used to encrypt or
        // the input was altered.
        byte[] decrypted = cipher.doFinal(encrypted);
        Intrinsics.checkNotNullExpressionValue(decrypted, "decrypted");
        return new String(decrypted, Charsets.UTF_8);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
