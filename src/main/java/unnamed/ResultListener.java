package unnamed;

public abstract interface ResultListener
{
    /**
     * onResult delivers an AccountEvent. onStart takes no arguments.
     */
    public abstract void onResult(AccountEvent event);
    
    public abstract void onStart();
}
