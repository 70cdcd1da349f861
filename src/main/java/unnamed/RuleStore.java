/*
 * Keeps saved field rules per domain in two static maps and mirrors both to the "wand" disk cache
 * file. rules holds one StringPair per domain. ruleLists holds, per domain, a list of flat arrays
 * that alternate interned keys and values, read through the keys "0", "1" and "action".
 * migrateLegacy registers the clear listener and fills the maps from the legacy file and then
 * "wand". After that, clear, putRule and storeRule rewrite the whole file through saveRules, while
 * addDefaultRule changes memory only.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RuleStore {

    private static final Charset CHARSET = Charset.forName("UTF-8");
    private static final int CURRENT_VERSION = 3;
    private static Map<String, StringPair> rules = new HashMap<>();
    private static Map<String, List<String[]>> ruleLists = new HashMap<>();

    public static void clear() {
        rules.clear();
        ruleLists.clear();
        // Saving right after emptying writes a file with zero entries, so cleared rules do not
        // return on the next load.
        saveRules();
    }

    public static void migrateLegacy() {
        EventBus.register(new ClearCacheListener());

        int legacyVersion = loadRules("legacy_wand");
        if (legacyVersion >= 0) {
            // remove the legacy file
            DiskCache.delete(StorageType.WAND, "legacy_wand");
        }
        // Both files fill the same maps: a StringPair from "wand" replaces a legacy one for the
        // same domain, and rule lists are joined.
        int version = loadRules("wand");
        // A missing or empty "wand" gives -1, below 3, so even a first run writes a fresh empty
        // file.
        if (legacyVersion >= 0 || version < CURRENT_VERSION) {
            // save in new format
            saveRules();
        }
    }

    private static int loadRules(String name) {
        InputStream inputStream = null;
        // stays -1 until at least one non-empty entry has been read
        int result = -1;
        try {
            inputStream = DiskCache.openRead(StorageType.WAND, name);
            // A first byte of 0, above 3, or -1 at end of stream skips the body, and the method
            // returns -1.
            int version = inputStream.read();
            if (version > 0 && version <= 3) {
                DataInputStream stream = new DataInputStream(inputStream);
                int count = stream.readInt();
                ArrayList<String> buffer = new ArrayList<>();
                String[] type = new String[] {};
                for (int i = 0; i < count; i++) {
                    String domain = readString(stream, version);
                    byte ruleType = stream.readByte();
                    stream.readByte();
                    int size = stream.readInt();
                    if (size > 0) {
                        for (int j = 0; j < size; j++) {
                            stream.readByte();
                            String key = readString(stream, version);
                            String value = readString(stream, version);
                            if (version < 3) {
                                key = EncodingUtils.decode(key, "UTF-8");
                                value = EncodingUtils.decode(value, "UTF-8");
                            }
                            // Interning lets findValue match the key against the literals "0", "1"
                            // and "action" by identity.
                            buffer.add(key.intern());
                            buffer.add(value);
                        }
                        result = version;
                        String[] rule = buffer.toArray(type);
                        buffer.clear();
                        // A nonzero type byte appends the pairs as one rule to the domain's list;
                        // type 0 keeps only the "0" and "1" values as the domain's StringPair,
                        // replacing an earlier one.
                        if (ruleType != 0) {
                            addRuleList(domain, rule);
                        } else {
                            rules.put(domain, new StringPair(findValue(rule, "0"), findValue(rule, "1"), (byte) 0));
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return result;
    }

    public static void saveRules() {
        try {
            int count = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.write(CURRENT_VERSION);
            dataOutputStream.writeInt(count);
            // Each StringPair becomes a type 0 entry with exactly two pairs keyed "0" and "1", the
            // shape loadRules turns back into a StringPair.
            for (Map.Entry<String, StringPair> entry : rules.entrySet()) {
                count++;
                writeString(dataOutputStream, entry.getKey());
                dataOutputStream.write(0);
                dataOutputStream.write(0);
                dataOutputStream.writeInt(2);
                StringPair values = entry.getValue();
                dataOutputStream.write(0);
                writeString(dataOutputStream, "0");
                writeString(dataOutputStream, values.first);
                dataOutputStream.write(0);
                writeString(dataOutputStream, "1");
                writeString(dataOutputStream, values.second);
            }
            // Each rule is its own type 1 entry that repeats the domain, so a domain with three
            // rules yields three entries.
            for (Map.Entry<String, List<String[]>> ruleListEntry : ruleLists.entrySet()) {
                String domain = ruleListEntry.getKey();
                List<String[]> ruleList = ruleListEntry.getValue();
                for (String[] rule : ruleList) {
                    count++;
                    writeString(dataOutputStream, domain);
                    dataOutputStream.write(1);
                    dataOutputStream.write(0);
                    dataOutputStream.writeInt(rule.length / 2);
                    for (int i = 0; i < rule.length; i += 2) {
                        dataOutputStream.write(0);
                        writeString(dataOutputStream, rule[i]);
                        writeString(dataOutputStream, rule[i + 1]);
                    }
                }
            }
            // patch the entry count written after the version byte
            byte[] data = byteArrayOutputStream.toByteArray();
            // The order matches writeInt's big-endian layout: a count of 300 becomes 0, 0, 1, 44.
            data[1] = (byte) (count >> 24);
            data[2] = (byte) (count >> 16);
            data[3] = (byte) (count >> 8);
            data[4] = (byte) count;
            DiskCache.write(StorageType.WAND, "wand", data);
        } catch (Throwable ignore) {
        }
    }

    private static String readString(DataInputStream stream, int version) throws IOException {
        int length = stream.readShort() & 0xFFFF;
        byte[] bytes = new byte[length];
        stream.readFully(bytes);
        // from version 2 on every byte is stored inverted
        if (version > 1) {
            for (int i = 0; i < length; i++) {
                bytes[i] ^= ~0;
            }
        }
        return new String(bytes, CHARSET);
    }

    /**
     * Always stores the inverted form, as saves are version 3; XOR with ~0 flips every bit, so
     * 0x30 becomes 0xCF and readString's same XOR restores it.
     */
    private static void writeString(DataOutputStream stream, String str) throws IOException {
        byte[] bytes = str.getBytes(CHARSET);
        stream.writeShort(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= ~0;
        }
        stream.write(bytes);
    }

    // keys are interned, so they are compared by identity
    private static String findValue(String[] rule, String key) {
        for (int i = 0; i < rule.length; i += 2) {
            if (rule[i] == key) {
                return rule[i + 1];
            }
        }
        return null;
    }

    /**
     * True when every key of substring other than key1 and key2 has an equal value in rule; a key
     * absent from rule fails. Example: rule {"0","bob","1","x"} against
     * {"0","bob","1","y","action","login"} with key1 "1" fails on "action".
     */
    private static boolean isCompatible(String[] rule, String[] substring, String key1, String key2) {
        for (int i = 0; i < substring.length; i += 2) {
            String key = substring[i];
            if (key != key1 && key != key2 && !substring[i + 1].equals(findValue(rule, key))) {
                return false;
            }
        }
        return true;
    }

    private static void addRuleList(String domain, String[] rule) {
        List<String[]> ruleList = ruleLists.get(domain);
        if (ruleList == null) {
            ruleList = new ArrayList<>();
            ruleLists.put(domain, ruleList);
        }
        ruleList.add(rule);
    }

    public static StringPair getRule(String domain) {
        return rules.get(domain);
    }

    public static void putRule(String domain, String key, String value) {
        rules.put(domain, new StringPair(key, value, (byte) 0));
        saveRules();
    }

    /**
     * Returns the first rule from the front whose "0" and "1" values are non-empty, whose "0"
     * equals the trimmed key (any key, when key is null), and whose "action" is absent or equals
     * type; a null type therefore matches only rules without "action".
     */
    public static String[] findMatchingRule(String domain, String type, String key) {
        List<String[]> list = ruleLists.get(domain);
        if (list == null) {
            return null;
        } else {
            if (key != null) {
                key = key.trim();
            }
            for (int i = 0; i < list.size(); i++) {
                String[] rule = list.get(i);
                String rulekey = findValue(rule, "0");
                String value = findValue(rule, "1");
                if (!TextUtils.isEmpty(rulekey) && !TextUtils.isEmpty(value)) {
                    if (key != null && !key.equals(rulekey)) {
                        continue;
                    }
                    String t = findValue(rule, "action");
                    if (t == null || t.equals(type)) {
                        return rule;
                    }
                }
            }
            return null;
        }
    }

    public static String toJson(String domain) {
        JSONArray jsonArray = new JSONArray();
        try {
            List<String[]> entryList = ruleLists.get(domain);
            if (entryList != null) {
                for (String[] rule : entryList) {
                    JSONObject jsonObject = new JSONObject();
                    for (int i = 0; i < rule.length; i += 2) {
                        jsonObject.put(rule[i], rule[i + 1]);
                    }
                    jsonArray.put(jsonObject);
                }
            }
        } catch (Throwable ignore) {
        }
        return jsonArray.toString();
    }

    /**
     * Returns UNCHANGED when the stored value already matches, UPDATED when a matching rule held
     * another value, and ADDED otherwise.
     */
    public static int storeRule(String domain, String type, String key, String value, Map<String, String> fields, boolean update, boolean wallet) {
        int result;
        if (wallet && !AppEnvironment.getSettingsManager().isPasswordSavingEnabled()) {
            result = StoreResult.UNCHANGED;
        } else {
            // Only the key is trimmed; when key and value are both empty, the else branch below
            // runs.
            key = key.trim();
            if (!key.equals("") || !value.equals("")) {
                List<String[]> rules = ruleLists.get(domain);
                if (rules != null && rules.size() > 0) {
                    String[] firstRule = rules.get(0);
                    // A domain whose first rule has empty "0" and "1" values is blocked, and
                    // nothing more is stored for it.
                    if ("".equals(findValue(firstRule, "0"))
                            && "".equals(findValue(firstRule, "1"))) {
                        return StoreResult.UNCHANGED;
                    }
                }
                String[] replace;
                if (fields != null) {
                    // These puts alter the caller's fields map, and its iteration order sets the
                    // pair order in the stored array.
                    fields.put("0", key);
                    fields.put("1", value);
                    fields.put("action", type);
                    replace = new String[fields.size() << 1];
                    int i = 0;
                    for (Map.Entry<String, String> entry : fields.entrySet()) {
                        replace[i++] = entry.getKey().intern();
                        replace[i++] = entry.getValue();
                    }
                } else {
                    replace = new String[]{"0", key, "1", value, "action", type};
                }
                String[] same = null;
                String[] copy = null;
                if (rules != null) {
                    for (int i = 0; i < rules.size(); i++) {
                        String[] rule = rules.get(i);
                        // same is the first rule agreeing with every pair of replace except "1".
                        // Failing that, a rule whose own pairs, ignoring "1" and "action", agree
                        // with replace becomes copy, and also same if none is set yet; copy ends
                        // as the last such rule.
                        if (same == null && isCompatible(rule, replace, "1", null)) {
                            same = rule;
                        } else if (isCompatible(replace, rule, "1", "action")) {
                            if (same == null) {
                                same = rule;
                            }
                            copy = rule;
                        }
                    }
                }
                boolean closest = same != null && TextUtils.equals(value, findValue(same, "1"));
                if (closest) {
                    result = StoreResult.UNCHANGED;
                } else if (same != null) {
                    result = StoreResult.UPDATED;
                } else {
                    result = StoreResult.ADDED;
                }
                // With wallet set, a new or differing value only reports the result; the list
                // changes only when the stored value already matches.
                if (!closest && wallet) {
                    return result;
                }
                if (rules == null) {
                    rules = new ArrayList<>(1);
                    ruleLists.put(domain, rules);
                } else {
                    // With update, the last compatible rule is dropped too; without it, a same
                    // that is also copy stays, because remove(null) then finds nothing.
                    if (update) {
                        if (copy != null && copy != same) {
                            rules.remove(copy);
                        }
                    } else if (same == copy) {
                        same = null;
                    }
                    rules.remove(same);
                }
                // Example: with [{"0":"bob","1":"old","action":"login"}], storeRule(d, "login",
                // "bob", "new", null, false, false) finds the old rule as same and returns
                // UPDATED; it removes that rule and puts the new array at index 0.
                rules.add(0, replace);
                saveRules();
            } else {
                // An empty key and value replace all of the domain's rules with one empty rule,
                // which blocks later storeRule calls carrying a key or value and is skipped by
                // findMatchingRule.
                ArrayList<String[]> list = new ArrayList<>(1);
                list.add(new String[] {"0", "", "1", ""});
                ruleLists.put(domain, list);
                saveRules();
                result = StoreResult.UNCHANGED;
            }
            return result;
        }
        return result;
    }

    /**
     * The null type matches only rules without "action", so the default is added unless such a
     * rule with this login exists; nothing is saved to disk.
     */
    public static void addDefaultRule(String domain, String login, String password) {
        if (findMatchingRule(domain, null, login) == null) {
            addRuleList(domain, new String[] {"0", login, "1", password});
        }
    }
}
