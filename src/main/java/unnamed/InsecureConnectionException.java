package unnamed;

import java.io.IOException;

/**
 * An exception thrown if a connection that has to be secure is not an HTTPS connection.
 */
public final class InsecureConnectionException extends IOException {}
