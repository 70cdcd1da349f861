package unnamed;

/** A failure to read or write the ping sync account's data (PingUploader.ensureSync). */
final class AccountException extends RuntimeException {
    AccountException(String message, Throwable cause) {
        super(message, cause);
    }
}
