/*
 * Finds the public suffix of a host using a list in the app assets, loaded once into a static map
 * keyed by top-level label. A rule may list second-level labels. When the label before the top one
 * is listed, the suffix spans both labels; otherwise it is the top label alone. Returns null when
 * the host has no dot or its last label is not in the map.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

public final class PublicSuffixList {
    /**
     * Holds one rule per top-level label from the first word of each line. A later line with the
     * same key replaces the earlier rule.
     */
    private static final LinkedHashMap<String, SuffixRule> suffixRules = new LinkedHashMap();

    public static String getPublicSuffix(Context context, String domainLabel) {
        // The suffix list is read from the assets on first use.
        if (suffixRules.isEmpty()) {
            try {
                InputStream assets = context.getAssets().open("mini_suffix_list.txt");
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new InputStreamReader(assets));
                    loadSuffixList(bufferedReader);
                } catch (IOException e) {
                } finally {
                    AppUtils.closeQuietly(bufferedReader);
                }
            } catch (IOException e2) {
            }
        }
        String str = null;
        // 46 is '.'. For "bbc.co.uk" with rule "uk co org", "uk" matches and "co" is listed, so
        // the result is "co.uk". For "example.com" with rule "com", the result is "com".
        int lastIndexOf = domainLabel.lastIndexOf(46);
        if (lastIndexOf != -1) {
            str = domainLabel.substring(lastIndexOf + 1);
            SuffixRule rule = suffixRules.get(str);
            if (rule == null) {
                str = null;
            } else if (lastIndexOf > 0) {
                int labelStart = domainLabel.lastIndexOf(46, lastIndexOf - 1);
                // A host such as "co.uk" has no dot before "co", so its suffix stays "uk".
                if (labelStart != -1) {
                    labelStart++;
                    String label = domainLabel.substring(labelStart, lastIndexOf);
                    if (rule.secondLevelLabels.contains(label)) {
                        str = domainLabel.substring(labelStart);
                    }
                }
            }
        }
        return str;
    }

    private static void loadSuffixList(BufferedReader bufferedReader) throws IOException {
        String readLine = bufferedReader.readLine();
        while (readLine != null) {
            // Each line holds a suffix followed by space-separated second-level labels. A line
            // made only of spaces splits to length 0 and stops loading there.
            String[] split = readLine.split(" ");
            if (split.length == 0) {
                return;
            }
            SuffixRule suffixRule = new SuffixRule(split[0]);
            for (int i = 1; i < split.length; i++) {
                suffixRule.secondLevelLabels.add(split[i]);
            }
            suffixRules.put(split[0], suffixRule);
            readLine = bufferedReader.readLine();
        }
    }
}
