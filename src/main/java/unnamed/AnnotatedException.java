/*
 * Exception whose subclasses add their own entries to a crash dump's annotation map.
 */
package unnamed;

import java.util.Map;

public abstract class AnnotatedException extends MessageException {
	public AnnotatedException(String message) {
		super(message);
	}

	public abstract void addAnnotations(Map<String, String> result);
}
