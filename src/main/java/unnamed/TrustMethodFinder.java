package unnamed;

import android.os.Build;

import com.opera.android.utilities.DalvikInterceptor;

import java.lang.reflect.Method;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Computed once when the class loads. Null means no trust manager class was found or neither hook
 * could be installed.
 */
final class TrustMethodFinder {

    static final Method checkServerTrustedMethod = findCheckServerTrustedMethod();

    private static Method findCheckServerTrustedMethod() {
        Method ret;
        try {
            Class<?> trustManagerClass;
            // KitKat and later use the Conscrypt class directly. Older releases take the default
            // trust manager's class and use the Harmony class only when there is none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                trustManagerClass =
                        Class.forName("com.android.org.conscrypt.TrustManagerImpl");
            } else {
                X509TrustManager defaultTm =
                        TrustManagerProvider.getInstance().platform;
                trustManagerClass = defaultTm != null ?
                        defaultTm.getClass() : null;
                if (trustManagerClass == null) {
                    trustManagerClass =
                            Class.forName("org.apache.harmony.xnet.provider.jsse.TrustManagerImpl");
                }
            }

            // The three-argument (chain, authType, host) form is preferred; the two-argument form
            // is tried only when it fails.
            Method methodNew = findThreeArgHook(trustManagerClass);
            ret = methodNew != null ? methodNew :
                    findTwoArgHook(trustManagerClass);
        } catch (ClassNotFoundException |
                IllegalArgumentException ignored) {
            ret = null;
        }
        return ret;
    }

    private static Method findThreeArgHook(Class<?> trustManagerClass) {
        Method ret = null;
        try {
            // The callback's parameter types must match the hooked method's exactly, or
            // getDeclaredMethod throws and this form yields null.
            Method newCallback = TrustManagerWrapper.class
                    .getDeclaredMethod("checkServerTrustedNew", X509Certificate[].class,
                            String.class, String.class);
            Method hookTarget = trustManagerClass.getDeclaredMethod("checkServerTrusted",
                    X509Certificate[].class, String.class, String.class);
            ret = DalvikInterceptor.hookMethod(hookTarget, newCallback);
        } catch (NoSuchMethodException ignored) {
        }
        return ret;
    }

    private static Method findTwoArgHook(Class<?> trustManagerClass) {
        Method ret = null;
        try {
            Method oldCallback = TrustManagerWrapper.class
                    .getDeclaredMethod("checkServerTrustedOld", X509Certificate[].class,
                            String.class);
            Method hookTarget = trustManagerClass.getDeclaredMethod("checkServerTrusted",
                    X509Certificate[].class, String.class);
            ret = DalvikInterceptor.hookMethod(hookTarget, oldCallback);
        } catch (NoSuchMethodException ignored) {
        }
        return ret;
    }
}
