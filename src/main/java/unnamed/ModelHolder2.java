package unnamed;

/**
 * The constructor is package-private, so only this package can create instances.
 */
public class ModelHolder2 {
    public final Mode model;

    /* package */ ModelHolder2(Mode model) {
        this.model = model;
    }
}
