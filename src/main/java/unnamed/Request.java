package unnamed;

/**
 * A queued load that reports its progress and end to the listener it is started with.
 */
public interface Request<T> {
    void start(RequestLoadListener listener);
}
