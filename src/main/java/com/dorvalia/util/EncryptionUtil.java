/*
 * Encrypts strings to Base64 text and decrypts them back, with each call rebuilding the IV, key
 * and cipher from the same string resources, so text encrypted under one set of resource values
 * decrypts only with the same values. Both methods report any exception through
 * FirebaseCrashlyticsUtil and return null instead of throwing.
 */
package com.dorvalia.util;

import android.content.Context;
import android.util.Base64;

import com.dorvalia.common.R;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.StringUtils;

public class EncryptionUtil {

    public static String encrypt(Context context, String value) {
        try {
            IvParameterSpec iv = new IvParameterSpec(context.getString(R.string.init_vector_keys).getBytes(context.getString(R.string.utf_8_key)));
            SecretKeySpec skeySpec = new SecretKeySpec(context.getString(R.string.encryption__keys).getBytes(context.getString(R.string.utf_8_key)), context.getString(R.string.aes_key));

            Cipher cipher = Cipher.getInstance(context.getString(R.string.aes_instance_key));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // value.getBytes() here and new String(original) in decrypt both use the platform
            // default charset, while the key and IV bytes use the charset named in resources.
            byte[] encrypted = cipher.doFinal(value.getBytes());

            return StringUtils.newStringUtf8(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return null;
    }

    public static String decrypt(Context context, String encrypted) {
        try {
            IvParameterSpec iv = new IvParameterSpec(context.getString(R.string.init_vector_keys).getBytes(context.getString(R.string.utf_8_key)));
            SecretKeySpec skeySpec = new SecretKeySpec(context.getString(R.string.encryption__keys).getBytes(context.getString(R.string.utf_8_key)), context.getString(R.string.aes_key));

            Cipher cipher = Cipher.getInstance(context.getString(R.string.aes_instance_key));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // Input that is not valid Base64 or does not decrypt lands in the catch and yields
            // null, as does a null argument.
            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));

            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return null;
    }

}
