/*
 * Stores string values encrypted with an RSA key pair kept in the Android Keystore under an alias,
 * while the ciphertext goes Base64-encoded into the private "SEC" preferences under the same
 * alias. setAlias creates the pair on first use and encrypts with its public key; getValue
 * decrypts with the matching private key. Apart from the constructor, errors are logged or ignored
 * rather than thrown.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class SecureStorage {

    final static String TAG = "SECS";

    private Context mContext;

    private KeyStore mKeyStore;

    /**
     * Opens and loads the Android Keystore; any failure there is thrown to the caller, unlike the
     * other methods.
     */
    public SecureStorage(Context context) throws IOException, KeyStoreException,
                                                 NoSuchAlgorithmException, CertificateException {

        mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        mKeyStore.load(null);

        mContext = context;
    }

    /**
     * Deletes both the key pair and the stored ciphertext for an alias; any error is ignored.
     */
    private void removeAlias(String alias) {

        try {

            mKeyStore.deleteEntry(alias);

            // get a reference to the encrypted value, and delete it from the shared preferences
            SharedPreferences pref = mContext.getSharedPreferences("SEC", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(alias);
            editor.apply();
        }
        catch (Exception e) {}
    }

    /**
     * Decrypts the value stored for an alias with its private key. Returns null when no ciphertext
     * is stored; any exception, a missing key entry included, is logged and also gives null.
     */
    public String getValue(String alias) {

        try {

            // extract the private key (required for decoding) by alias
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                    mKeyStore.getEntry(alias, null);
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            // get the encrypted value (stored in shared preferences)
            SharedPreferences pref = mContext.getSharedPreferences("SEC", Context.MODE_PRIVATE);
            String encrypted = pref.getString(alias, null);

            // The cipher is set up before this check, so a missing key entry fails even when
            // nothing is stored.
            if (encrypted == null) return null;

            // decode the encrypted value
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(encrypted, Base64.DEFAULT)), cipher);
            ArrayList<Byte> values = new ArrayList<Byte>();
            int nextByte;
            // Decrypted bytes are gathered one at a time, then copied into an array and decoded as
            // UTF-8.
            while ( (nextByte = cipherInputStream.read()) != -1 ) {
                values.add((byte)nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; ++i) {
                bytes[i] = values.get(i);
            }

            return new String(bytes, 0, bytes.length, "UTF-8");
        }
        catch (Exception e) {

            Logger.i(TAG, Log.getStackTraceString(e));

            return null;
        }
    }

    /**
     * Encrypts a value with the public key of the alias's RSA pair and stores it Base64-encoded in
     * the SEC preferences. The pair is generated the first time an alias is used.
     */
    public void setAlias(String alias, String value) {

        try {

            if (!mKeyStore.containsAlias(alias)) {

                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);

                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                AlgorithmParameterSpec spec;
                // API 22 and below use KeyPairGeneratorSpec with a certificate valid for one year
                // from now. API 23 and above use KeyGenParameterSpec with PKCS#1 encryption
                // padding, which the RSA/ECB/PKCS1Padding cipher here needs.
                if (Build.VERSION.SDK_INT <= 22) {

                    spec = new KeyPairGeneratorSpec.Builder(mContext)
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();

                    keyPairGenerator.initialize(spec);
                }
                else if (Build.VERSION.SDK_INT >= 23) {

                    spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                            .build();

                    keyPairGenerator.initialize(spec);
                }

                keyPairGenerator.generateKeyPair();
            }

            // A null value removes the key entry and returns; the stored ciphertext in the
            // preferences is left in place.
            if (value == null) {

                mKeyStore.deleteEntry(alias);
                return;
            }

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                    mKeyStore.getEntry(alias, null);
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();

            // Encryption uses the certificate's public key, which matches the private key getValue
            // decrypts with.
            Cipher inCipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inCipher.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream( outputStream, inCipher);
            cipherOutputStream.write(value.getBytes("UTF-8"));
            cipherOutputStream.close();

            byte [] vals = outputStream.toByteArray();
            String encryptedValue = Base64.encodeToString(vals, Base64.DEFAULT);

            SharedPreferences pref = mContext.getSharedPreferences("SEC", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(alias, encryptedValue);
            // apply() writes to disk in the background, but the new value is visible to getValue
            // at once.
            editor.apply();

        }
        catch (Exception e) {

            // No exception escapes, and any failure before apply leaves the previously stored
            // ciphertext unchanged.
            Logger.i(TAG, Log.getStackTraceString(e));
        }
    }
}
