/*
 * Holds one news host entry (HTTPS and HTTP news URLs, account URL, a list of operator codes and a
 * country code) and decides whether it applies to the device.
 */
package unnamed;

import java.util.List;

class EndpointConfig {
    public final String accountUrl;
    public final String countryCode;
    public final String httpNewsUrl;
    public final List<String> languages;
    public final String newsUrl;

    EndpointConfig(String newsUrl, String httpNewsUrl, String accountUrl, List<String> languages, String countryCode) {
        this.newsUrl = newsUrl;
        this.httpNewsUrl = httpNewsUrl;
        this.accountUrl = accountUrl;
        this.languages = languages;
        this.countryCode = countryCode;
    }

    /**
     * Matches on the country code against the pair's first value, the SIM country or the locale
     * country, or on mcc being in the list; e.g. the "in" entry matches mcc "405" whatever the
     * countries are.
     */
    boolean matches(LowercasePair pair, String simCountry, String localeCode, String mcc) {
        if (this.countryCode.equals(pair.first) || this.countryCode.equals(simCountry) || this.countryCode.equals(localeCode) || this.languages.contains(mcc)) {
            return true;
        }
        return false;
    }
}
