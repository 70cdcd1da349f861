package unnamed;

import java.util.Map;

/**
 * An annotated exception that also reports the class name of the root cause
 * and the sanitized message of the reported exception.
 */
public final class ExceptionReport extends AnnotatedException {
    private final String causeName;
    private final String causeMessage;

    private ExceptionReport(String message, RuntimeException e) {
        super(message);
        // The class name comes from the root cause, the message from e itself. For example, an
        // IllegalStateException caused by a NullPointerException reports NullPointerException. e
        // must not be null.
        Throwable rootCause;
        // Walk to the end of the cause chain
        for (rootCause = e; rootCause.getCause() != null; rootCause = rootCause.getCause()) {}
        this.causeName = rootCause.getClass().getSimpleName();
        this.causeMessage = IoUtils.sanitize(e.getMessage());
    }

    @Override
    public final void addAnnotations(Map<String, String> attrs) {
        attrs.put("Exception_Cause", causeName);
        attrs.put("Exception_Message", causeMessage);
    }

    public static void report(String message, RuntimeException e) {
        CrashReporter.reportException(new ExceptionReport(message, e));
    }
}
