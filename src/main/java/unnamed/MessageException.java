/*
 * Exception whose printed stack trace is just its message: both printStackTrace overloads write
 * getMessage() with no frames and no trailing newline.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

public class MessageException extends Exception {
	public MessageException(String message) {
		super(message);
	}

	@Override public void printStackTrace(PrintStream s) {
		appendMessage(s);
	}

	@Override public void printStackTrace(PrintWriter s) {
		appendMessage(s);
	}

	private void appendMessage(Appendable s) {
		// A null stream is skipped, and I/O errors while appending are ignored.
		if (s != null) {
			try {
				s.append(getMessage());
			} catch (IOException ignored) {
			}
		}
	}
}
