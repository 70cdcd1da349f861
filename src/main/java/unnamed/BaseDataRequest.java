/*
 * Request task that carries a label and prints as type name plus label; subclasses replace the
 * type name and extend run.
 */
package unnamed;

public abstract class BaseDataRequest extends RequestTask {
    public final String label;

    BaseDataRequest(String label) {
        this.label = label;
    }

    String getTypeName() {
        return "MatchDataRequest";
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public String toString() {
        return getTypeName() + " for " + label;
    }
}
