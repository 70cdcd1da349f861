package unnamed;

/** One comma-separated element of a header such as Cache-Control: a name and an optional value. */
final class HeaderElement {
    final String name;
    /** Null when the element has no "=value" part. */
    final String value;

    HeaderElement(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
