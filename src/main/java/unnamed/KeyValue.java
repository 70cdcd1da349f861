package unnamed;

/**
 * A news locale: a country code and a language code, e.g. ("ua", "uk"). Equal when both codes are
 * equal.
 */
public final class KeyValue {
    public final String countryCode;
    public final String language;

    public KeyValue(String countryCode, String language) {
        this.countryCode = countryCode;
        this.language = language;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyValue && countryCode.equals(((KeyValue) o).countryCode)
                && language.equals(((KeyValue) o).language);
    }

    @Override
    public int hashCode() {
        return 31 * countryCode.hashCode() + language.hashCode();
    }
}
