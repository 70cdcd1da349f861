package unnamed;

/** Holds the server settings update config (UpdateConfig); one hour until a config is set. */
public final class UpdateConfigHolder {
    private static final UpdateConfigHolder instance = new UpdateConfigHolder();
    private Object config = new UpdateConfig(3600);

    public static UpdateConfigHolder getInstance() {
        return instance;
    }

    public Object getConfig() {
        return config;
    }

    public void setConfig(UpdateConfig config) {
        this.config = config;
    }
}
