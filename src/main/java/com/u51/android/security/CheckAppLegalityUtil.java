/*
 * Compares the app's own signing certificate with an embedded public-key string, and on a mismatch
 * warns the user and ends the process. getSign reads the package's first signature. getPubKey
 * parses that signature as an X.509 certificate and renders its public key as text.
 * checkAppLegality then looks for PUB_KEY_MODULE inside that text. Any failure to read or parse
 * gives null, and the check then returns without acting.
 */
package com.u51.android.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import app.json.ToastCompat;

import app.device.PackageInfos;

public class CheckAppLegalityUtil {
    /**
     * This hex text is matched as a substring of the public key's toString output, so the match
     * depends on how the platform formats that key.
     */
    public static final String PUB_KEY_MODULE = "d376c4361633fb5ebc97d438f1b3b6068d4cb9e5a4c6605a4b5ea64c35460b0ee5e26c3cc0cde81e62e8ffe6d13670f1f5d54cdbb3f224a5b43eb2463a3d046db506b1ee0740caa946259363e2549327ebb17caf940b3954dd3ff68ff7f847c19133c2f684eab64c07a686af6f99bbfc9d289e6d21fa6ba32df120ece93bbffb";
    /**
     * The handler is bound to the main looper, so the delayed exit runs on the UI thread whichever
     * thread calls the check.
     */
    private static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public CheckAppLegalityUtil() {
    }

    /**
     * If the signing public key doesn't match, shows a toast asking to use the
     * official app and exits the app after 1.5 seconds.
     */
    public static void checkAppLegality(final Context context) {
        final String pubKey = getPubKey(context);
        // A null or empty result means the certificate could not be read, and the app is left
        // running.
        if (TextUtils.isEmpty(pubKey)) {
            return;
        }
        if (!pubKey.contains(PUB_KEY_MODULE)) {
            String message = context.getString(R.string.please_use_official_app);
            ToastCompat toast = ToastCompat.makeToast(context, message, Toast.LENGTH_SHORT);
            toast.show();
            // The 1500 ms delay lets the toast appear before System.exit(0) ends the process. The
            // method itself returns at once.
            mainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1500);
        }
    }

    public static String getPubKey(Context context) {
        byte[] sign = getSign(context);
        String pubKey = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate certificate = certificateFactory
                    .generateCertificate(new ByteArrayInputStream(sign));
            // The key text is returned directly here. pubKey stays null and is returned only when
            // something throws, including a null sign, which makes ByteArrayInputStream throw.
            return ((X509Certificate) certificate).getPublicKey().toString();
        } catch (Exception e) {
        }
        return pubKey;
    }

    /**
     * 获取此应用的签名
     */
    private static byte[] getSign(Context context) {
        String pkgName = context.getPackageName();
        byte[] sign = null;
        try {
            PackageInfo packageInfo = PackageInfos.getPackageInfo(context.getPackageManager(), pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is used. Missing package info or an empty array throws, the
            // exception is caught, and sign stays null.
            sign = signatures[0].toByteArray();
        } catch (Exception e) {
        }
        return sign;
    }

}
