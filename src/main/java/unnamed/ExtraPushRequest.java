/*
 * Push-content callback whose onResult does nothing; its constructor calls PersistentValue.of with
 * the key "extrapushrequest".
 */
package unnamed;

final class ExtraPushRequest
implements PushContentCallback
{
    private PersistentValue request;

    @Override
    public final void onResult(boolean success)
    {
    }

    ExtraPushRequest()
    {
        request = PersistentValue.of("extrapushrequest");
    }
}
