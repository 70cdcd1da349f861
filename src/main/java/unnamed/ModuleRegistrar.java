package unnamed;

public final class ModuleRegistrar implements ResultCallback<Object> {

    /**
     * Stateless singleton. The constructor is private, so this is the only instance.
     */
    public static final ResultCallback<Object> INSTANCE = new ModuleRegistrar();

    private ModuleRegistrar() {
    }

    @Override
    public final void onResult(Object opt) {
        // opt must be a DatabaseManager, or this throws ClassCastException. Each call adds seven new
        // factory instances.
        DatabaseManager manager = (DatabaseManager) opt;

        manager.add(new NewsfeedJobFactory());
        manager.add(new DownloadJobFactory());

        manager.add(new NotificationTaskFactory());
        manager.add(new SearchWidgetFactory());
        manager.add(new ActionFactory());
        manager.add(new InvalidationCommandFactory());
        manager.add(new JobFactory());
    }
}
