package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * Resolves a Chromium network class by name and exposes its add and clear test root certificate
 * methods for reflective calls. The factories return null instead of throwing when the class or
 * either method is missing.
 */
final class ChromiumNetReflector {

    private final Class<?> targetClass;

    final Method addTestRootCertMethod;
    final Method clearTestRootCertsMethod;

    /**
     * Throws ReflectiveLookupException if the class or either method cannot be found, so a
     * constructed instance always has both methods set.
     */
    private ChromiumNetReflector(String className)
            throws ReflectiveLookupException {
        targetClass = ChromiumNetReflector.resolveClass(className);
        addTestRootCertMethod = findDeclaredMethod("addTestRootCertificate",
                byte[].class);
        clearTestRootCertsMethod =
                findDeclaredMethod("clearTestRootCertificates");
    }

    private static Class<?> resolveClass(String className)
            throws ReflectiveLookupException {
        Class<?> ret = null;
        // The name prefixed with "com.android." is tried first, then the plain name; the first one
        // that loads wins.
        String[] classNameCandidates = new String[]{"com.android." + className,
                className};
        for (String candidate : classNameCandidates) {
            try {
                ret = Thread.currentThread().getContextClassLoader()
                        .loadClass(candidate);
                break;
            } catch (ClassNotFoundException ex1) {
                // Fall through to next candidate
            }
        }
        // Not present in this process. Try WebView.
        if (ret == null) {
            // A null package means no WebView to search, so the lookup fails here.
            String packageName = DeviceEnv.getWebViewPackage();
            if (packageName == null) {
                throw new ReflectiveLookupException();
            }
            try {
                // CONTEXT_INCLUDE_CODE is needed so the package context has a class loader holding
                // the WebView code.
                Context webViewContext =
                        ((Application) IoUtils.invokeStatic("android.app.AppGlobals",
                                "getInitialApplication", null, new Object[0]))
                                .createPackageContext(
                                        packageName,
                                        Context.CONTEXT_INCLUDE_CODE |
                                                Context.CONTEXT_IGNORE_SECURITY);
                for (String candidate : classNameCandidates) {
                    try {
                        ret = webViewContext.getClassLoader()
                                .loadClass(candidate);
                        break;
                    } catch (ClassNotFoundException ex2) {
                        // Fall through to next candidate
                    }
                }
            } catch (PackageManager.NameNotFoundException |
                    ClassCastException ex) {
                throw new ReflectiveLookupException(ex);
            }
        }
        // Give up
        if (ret == null) {
            throw new ReflectiveLookupException();
        }
        return ret;
    }

    private Method findDeclaredMethod(String methodName, Class<?>... parameterTypes)
            throws ReflectiveLookupException {
        try {
            Method ret = targetClass.getDeclaredMethod(methodName,
                    parameterTypes);
            // Lets callers invoke non-public methods without IllegalAccessException.
            ret.setAccessible(true);
            return ret;
        } catch (NoSuchMethodException ex) {
            throw new ReflectiveLookupException(ex);
        }
    }

    /**
     * Returns null when the class or its methods cannot be found; callers must check.
     */
    static ChromiumNetReflector createX509Util() {
        ChromiumNetReflector ret = null;
        try {
            ret = new ChromiumNetReflector("org.chromium.net.X509Util");
        } catch (ReflectiveLookupException ignored) {
        }
        return ret;
    }

    static ChromiumNetReflector createNetworkLibrary() {
        ChromiumNetReflector ret = null;
        try {
            ret = new ChromiumNetReflector(
                    "org.chromium.net.AndroidNetworkLibrary");
        } catch (ReflectiveLookupException ignored) {
        }
        return ret;
    }
}
