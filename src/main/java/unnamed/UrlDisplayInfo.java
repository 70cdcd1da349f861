/*
 * Derives two int values and two flags for a URL from a colour table lookup. Special URLs get
 * fixed values. When the lookup is flagged and the host starts with the parsed subdomain, the URL
 * is looked up again with that subdomain removed from its host.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class UrlDisplayInfo {
    public final int primaryValue;
    public final int secondaryValue;
    public final boolean hasFlag;
    public final boolean isSpecial;

    public UrlDisplayInfo(Context context, String fullUrl) {
        if (StringUtils.isSpecialUrl(fullUrl)) {
            // Special URLs get -1 and a colour resource as their values, with both flags false.
            this.primaryValue = -1;
            this.secondaryValue = ContextCompat.getColor(context, 2131689540);
            this.hasFlag = false;
            this.isSpecial = false;
            return;
        }
        String host = StringUtils.getHost(fullUrl);
        ColorInfo flagOffsets = ((ColorTableHolder) SyncColorLutCache.getInstance().getColorSource()).getTable().lookup(fullUrl);
        if (flagOffsets.isFlagSet()) {
            DomainParts domainName = DomainParts.parse(context, fullUrl);
            if (!domainName.subdomain.isEmpty() && host.startsWith(domainName.subdomain)) {
                // Look the address up again without its subdomain.
                int hostStart = fullUrl.indexOf(host);
                String strippedUrl = fullUrl.substring(0, hostStart) + host.substring(domainName.subdomain.length() + 1) + fullUrl.substring(hostStart + host.length());
                flagOffsets = ((ColorTableHolder) SyncColorLutCache.getInstance().getColorSource()).getTable().lookup(strippedUrl);
            }
        }
        int i = flagOffsets.values[0];
        int i2 = flagOffsets.values[1];
        // The values are swapped unless the first is -1. So {5, 7} gives primary 7 and secondary
        // 5, while {-1, 7} gives primary -1 and secondary 7.
        if (i != -1) {
            int swapped = i2;
            i2 = i;
            i = swapped;
        }
        this.primaryValue = i;
        this.secondaryValue = i2;
        this.hasFlag = flagOffsets.values[2] != 0;
        // isSpecial reflects the flag of the final lookup, which may be the one without the
        // subdomain.
        this.isSpecial = flagOffsets.isFlagSet();
    }
}
