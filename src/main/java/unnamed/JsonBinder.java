package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the hub's response classes from JSON: each non-static field from the key of its name (or
 * its JsonName), lists and string-keyed maps by their element type, enums by constant name.
 * Missing keys and JSON nulls leave the field's default; untyped (Object) values become lists,
 * maps, strings, booleans or Doubles.
 */
public final class JsonBinder {
    private JsonBinder() {
    }

    public static <T> T fromJson(String json, Class<T> type) throws JSONException {
        return type.cast(convert(new JSONTokener(json).nextValue(), type));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Type type) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (raw == Object.class) {
            return plain(value);
        }
        if (raw == String.class) {
            return String.valueOf(value);
        }
        if (raw == int.class || raw == Integer.class) {
            return number(value).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return number(value).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return number(value).doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return number(value).floatValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class<Enum>) raw, String.valueOf(value));
        }
        Type element = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[List.class.isAssignableFrom(raw) ? 0 : 1]
                : Object.class;
        if (List.class.isAssignableFrom(raw)) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), element));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.get(key), element));
            }
            return map;
        }
        JSONObject object = (JSONObject) value;
        try {
            Object result = raw.getDeclaredConstructor().newInstance();
            for (Class<?> c = raw; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    JsonName name = field.getAnnotation(JsonName.class);
                    String key = name != null ? name.value() : field.getName();
                    if (object.has(key)) {
                        Object converted = convert(object.get(key), field.getGenericType());
                        if (converted != null) {
                            field.setAccessible(true);
                            field.set(result, converted);
                        }
                    }
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new JSONException("cannot make " + raw.getName() + ": " + e);
        }
    }

    private static Number number(Object value) {
        return value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            return convert(value, List.class);
        }
        if (value instanceof JSONObject) {
            return convert(value, Map.class);
        }
        // Untyped numbers come back as Double, as RecentOverStr reads them.
        return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : value;
    }
}
