/*
 * Bus event LoginListener posts with a provider name and LoginResult.SUCCESS.
 */
package unnamed;

public class ProviderLoginEvent
{
    public final String providerName;
    public final int loginType;

    public ProviderLoginEvent(String name, int type)
    {
        providerName = name;
        loginType = type;
    }
}
