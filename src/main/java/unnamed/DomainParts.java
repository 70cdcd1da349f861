/*
 * Splits the host of a URL into a registrable name, the subdomain labels before it and the suffix
 * after it. IP hosts keep the whole host as the name. Other hosts first try the suffix from
 * PublicSuffixList and take the label just before it. When no suffix is listed, or nothing is left
 * before it, a fallback picks the longest label.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

public final class DomainParts {
    public final String name;
    public final String subdomain;
    final String suffix;

    private DomainParts(String name, String subdomain, String suffix) {
        this.name = name;
        this.subdomain = subdomain;
        this.suffix = suffix;
    }

    public static DomainParts parse(Context context, String str) {
        DomainParts domainParts;
        String host = StringUtils.extractHost(str);
        if (StringUtils.isIpAddress(host)) {
            domainParts = new DomainParts(host, "", "");
        } else {
            int indexOf;
            String publicSuffix = PublicSuffixList.getPublicSuffix(context, host);
            if (publicSuffix != null) {
                // 46 is '.'. The search ends two characters before the suffix so that it skips the
                // dot in front of the suffix. For "mail.example.co.uk" (length 18) with suffix
                // "co.uk" (length 5), the search starts at 11 and finds the dot at 4, so the name
                // starts at 5.
                indexOf = host.lastIndexOf(46, (host.length() - publicSuffix.length()) - 2);
                if (indexOf == -1) {
                    indexOf = 0;
                } else {
                    indexOf++;
                }
                // The name ends just before the dot in front of the suffix, at 18 - 5 - 1 = 12 in
                // the example. That gives name "example" and subdomain "mail", where the subdomain
                // drops the trailing dot at indexOf - 1.
                int length = (host.length() - publicSuffix.length()) - 1;
                // When nothing precedes the suffix, such as a host equal to "co.uk", this test
                // fails and the fallback below runs.
                if (length > indexOf) {
                    return new DomainParts(host.substring(indexOf, length), indexOf == 0 ? "" : host.substring(0, indexOf - 1), publicSuffix);
                }
            }
            // Without a known suffix the longest label before the last one is taken as the name.
            String[] split = host.split("[.]");
            indexOf = 0;
            for (int i = 1; i < split.length - 1; i++) {
                if (split[i].length() > split[indexOf].length()) {
                    indexOf = i;
                }
            }
            if (split[indexOf].length() > 0) {
                domainParts = new DomainParts(split[indexOf], TextUtils.join(".", Arrays.copyOfRange(split, 0, indexOf)), TextUtils.join(".", Arrays.copyOfRange(split, indexOf + 1, split.length)));
            } else {
                // An empty chosen label, such as from an empty host, falls back to the whole input
                // string as the name.
                domainParts = new DomainParts(str, "", "");
            }
        }
        return domainParts;
    }
}
