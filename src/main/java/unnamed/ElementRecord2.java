package unnamed;

/** Holds the server settings update config (UpdateConfig); one hour until a config is set. */
public final class ElementRecord2 {
    private static final ElementRecord2 instance = new ElementRecord2();
    private Object config = new UpdateConfig(3600);

    public static ElementRecord2 getInstance() {
        return instance;
    }

    public Object getConfig() {
        return config;
    }

    public void setConfig(UpdateConfig config) {
        this.config = config;
    }
}
