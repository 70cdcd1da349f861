package unnamed;

import java.io.IOException;

/**
 * An exception thrown on a bad HTTP response.
 */
public final class HttpStatusException extends IOException {
  /**
   * Status of the rejected response, anything other than 200 or 304.
   */
  public final int statusCode;

  HttpStatusException(int statusCode) {
    super("HTTP error: " + statusCode);
    this.statusCode = statusCode;
  }
}
