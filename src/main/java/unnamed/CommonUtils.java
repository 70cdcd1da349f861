package unnamed;

import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Small shared helpers: strings, streams, preferences, numbers, and reflective access to hidden
 * platform members (which fail with an exception where the member is missing).
 */
public final class CommonUtils {
    /** DownloadItem.downloadKind of a download saved from an OBML page (plain downloads are 0). */
    public static final int OBML_DOWNLOAD_KIND = 1;

    private CommonUtils() {
    }

    public static String nullToEmpty(String text) {
        return text != null ? text : "";
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }

    /** Reads the whole stream as UTF-8 text; the stream is left open. */
    public static String readToString(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = input.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Lower case, without a leading "www."; null stays null. */
    public static String normalizeHost(String host) {
        if (host == null) {
            return null;
        }
        String lower = host.toLowerCase(Locale.US);
        return lower.startsWith("www.") ? lower.substring(4) : lower;
    }

    public static void removePreference(SharedPreferences prefs, String key) {
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply();
        }
    }

    /** A copy of the stored set, or null when the key is not stored. */
    public static Set<String> getStringSet(SharedPreferences prefs, String key) {
        Set<String> set = prefs.getStringSet(key, null);
        return set != null ? new HashSet<>(set) : null;
    }

    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set<String> set) {
        return editor.putStringSet(key, set);
    }

    public static Object newInstance(String className, Class<?>[] types, Object... args) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look further up the class chain
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    /** The value of a field declared on the object's class or a superclass. */
    public static Object getField(Object target, String fieldName) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look further up the class chain
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /** As getField, but null where the field cannot be read. */
    public static Object getFieldValue(Object target, String fieldName) {
        try {
            return target != null ? getField(target, fieldName) : null;
        } catch (Exception e) {
            return null;
        }
    }
    /** The per-record key of stored cookies: a hash of the record's fields. */
    public static String makeSalt(String[] parts) {
        return IoUtils.hash(TextUtils.join("\n", parts));
    }

    /** Scrambles a stored cookie field with its record's salt (Base64, no ';'); decode undoes it. */
    public static String encode(String salt, String text) {
        return text == null ? "" : Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), salt), Base64.NO_WRAP);
    }

    public static String decode(String salt, String text) {
        return new String(xor(Base64.decode(text, Base64.NO_WRAP), salt), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, String salt) {
        byte[] key = salt.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length && key.length > 0; i++) {
            data[i] ^= key[i % key.length];
        }
        return data;
    }
}
