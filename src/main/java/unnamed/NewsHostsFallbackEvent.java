/*
 * Reportable exception raised when the host reply can't be used. It carries an error type and an
 * error message, which it adds to a report's properties under two fixed keys.
 */
package unnamed;

import java.util.Map;

final class NewsHostsFallbackEvent extends AnnotatedException {
    private final String errorMessage;
    private final String errorType;

    protected NewsHostsFallbackEvent(String errorType, String errorMessage) {
        super("Newsfeed fallback host used");
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void addAnnotations(Map<String, String> properties) {
        properties.put("News_Hosts_ErrorType", this.errorType);
        properties.put("News_Hosts_Error", this.errorMessage);
    }
}
