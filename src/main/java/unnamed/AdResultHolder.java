/*
 * Abstract Request that holds an AdSelector callback for subclasses to use.
 */
package unnamed;

public abstract class AdResultHolder implements Request {

    AdSelector callback;
}
