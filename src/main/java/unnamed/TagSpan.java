package unnamed;

/**
 * A span to set on the text between an opening and a closing tag; IoUtils.applyTagSpans drops the
 * tags.
 */
public final class TagSpan {
    public final String openTag;
    public final String closeTag;
    public final Object span;

    public TagSpan(String openTag, String closeTag, Object span) {
        this.openTag = openTag;
        this.closeTag = closeTag;
        this.span = span;
    }
}
