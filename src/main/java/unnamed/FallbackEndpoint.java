/*
 * Catch-all host entry with no codes and an empty country code; it matches every device.
 */
package unnamed;

import java.util.Collections;

final class FallbackEndpoint extends EndpointConfig {
    FallbackEndpoint(String newsUrl, String httpNewsUrl, String accountUrl) {
        super(newsUrl, httpNewsUrl, accountUrl, Collections.emptyList(), "");
    }

    @Override
    final boolean matches(LowercasePair languageCountryPair, String simCountry, String localeCode, String mcc) {
        return true;
    }
}
