/*
 * Redirects calls from one reflected method to another through a native routine, which receives
 * both methods as JVM-style class descriptors, names and a signature string. hookMethod and
 * canIntercept share doIntercept and differ only in the checkOnly flag passed to native code. Two
 * SDK and model combinations are refused outright. Otherwise a failed native attempt is repeated
 * once after an x86 helper library is loaded, and that load is attempted at most once per process.
 */
package com.opera.android.utilities;

import android.os.Build;

import java.lang.reflect.Method;

import unnamed.DeviceEnv;
import unnamed.ExportedClass;

@ExportedClass
public abstract class DalvikInterceptor {
    /**
     * This is set before the load attempt, so a failed load is never retried.
     */
    private static boolean x86Loaded;

    private DalvikInterceptor() {
    }

    /**
     * Returns the original method object when interception succeeds, and null otherwise.
     */
    public static Method hookMethod(Method method, Method replacement) {
        return doIntercept(method, replacement, false) ? method : null;
    }

    public static boolean canIntercept(Method method, Method replacement) {
        return doIntercept(method, replacement, true);
    }

    private static String toDescriptor(Class type) {
        StringBuilder builder = new StringBuilder();
        appendDescriptor(builder, type);
        return builder.toString();
    }

    /**
     * Appends the descriptor for type: one '[' per array dimension, then a single letter for a
     * primitive, or L plus the slash-separated binary name plus ';'. Example: String[][] gives
     * [[Ljava/lang/String;.
     */
    private static void appendDescriptor(StringBuilder builder, Class type) {
        Class current = type;

        while(current.isArray()) {
            builder.append('[');
            current = current.getComponentType();
        }

        if (current.isPrimitive()) {
            type = current;
            if (current == Integer.TYPE) {
                builder.append('I');
            } else {
                if (type == Long.TYPE) {
                    builder.append('J');
                    return;
                }

                if (type == Byte.TYPE) {
                    builder.append('B');
                    return;
                }

                if (type == Character.TYPE) {
                    builder.append('C');
                    return;
                }

                if (type == Short.TYPE) {
                    builder.append('S');
                    return;
                }

                if (type == Boolean.TYPE) {
                    builder.append('Z');
                    return;
                }

                if (type == Double.TYPE) {
                    builder.append('D');
                    return;
                }

                if (type == Float.TYPE) {
                    builder.append('F');
                    return;
                }

                if (type == Void.TYPE) {
                    builder.append('V');
                    return;
                }
            }
        } else {
            builder.append('L');
            builder.append(current.getName().replace('.', '/'));
            builder.append(';');
        }

    }

    private static boolean doIntercept(Method method, Method replacement, boolean checkOnly) {
        boolean result = false;
        int sdk = Build.VERSION.SDK_INT;
        boolean flag = false;
        switch(sdk) {
            case 18:
                // On SDK 18 and on SDK 19, one named model each makes doIntercept return false
                // without calling native code.
                flag = "AOSP on ARM Emulator".equals(Build.MODEL);
                break;
            case 19:
                flag = "SD4930UR".equals(Build.MODEL);
                break;
            default:
                flag = result;
        }

        if (flag) {
            return false;
        } else {
            // Even the declaring classes are passed in descriptor form. Example: int run(String,
            // long[]) declared in com.a.B gives class Lcom/a/B;, name run and signature
            // (Ljava/lang/String;[J)I.
            String className = toDescriptor(method.getDeclaringClass());
            String methodName = method.getName();
            StringBuilder signatureBuilder = new StringBuilder("(");
            Class[] paramTypes = method.getParameterTypes();
            int count = paramTypes.length;

            for(int i = 0; i < count; ++i) {
                Class paramType = paramTypes[i];
                appendDescriptor(signatureBuilder, paramType);
            }

            signatureBuilder.append(')');
            appendDescriptor(signatureBuilder, method.getReturnType());
            String signature = signatureBuilder.toString();
            String targetClassName = toDescriptor(replacement.getDeclaringClass());
            String targetMethodName = replacement.getName();
            flag = nativeInterceptMethod(className, methodName, signature, targetClassName, targetMethodName, checkOnly);
            result = flag;
            if (!flag) {
                // Retry once with the x86 helper library loaded.
                if (tryLoadX86()) {
                    result = nativeInterceptMethod(className, methodName, signature, targetClassName, targetMethodName, checkOnly);
                }
            }

            return result;
        }
    }

    private static boolean tryLoadX86() {
        boolean success = true;
        boolean loaded;
        // Loading is attempted only on x86 devices and only on the first call. True means both the
        // library load and setupX86 succeeded, and every later call returns false, so doIntercept
        // retries at most once per process.
        if (!x86Loaded && DeviceEnv.isX86Device()) {
            x86Loaded = true;

            try {
                System.loadLibrary("tix86");
                setupX86();
            } catch (Throwable e) {
                loaded = false;
                return loaded;
            }

            loaded = success;
        } else {
            loaded = false;
        }

        return loaded;
    }

    private static native boolean nativeInterceptMethod(String className, String methodName, String signature, String targetClassName, String targetMethodName, boolean checkOnly);

    private static native void setupX86();
}
