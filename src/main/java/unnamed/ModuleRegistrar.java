package unnamed;

public final class ModuleRegistrar implements RegistrationCallback {

    /**
     * Stateless singleton. The constructor is private, so this is the only instance.
     */
    public static final RegistrationCallback INSTANCE = new ModuleRegistrar();

    private ModuleRegistrar() {
    }

    @Override
    public final void register(Object opt) {
        // opt must be a DatabaseManager, or this throws ClassCastException. Each call adds ten new
        // factory instances.
        DatabaseManager manager = (DatabaseManager) opt;

        manager.add(new AdJobFactory());
        manager.add(new NewsfeedJobFactory());
        manager.add(new InstallNotifyFactory());
        manager.add(new DownloadJobFactory());

        manager.add(new NotificationTaskFactory());
        manager.add(new SearchWidgetFactory());
        manager.add(new ActionFactory());
        manager.add(new InvalidationCommandFactory());
        manager.add(new CacheJobFactory());
        manager.add(new JobFactory());
    }
}
