/*
 * Immutable description of a sign-in provider: title, summary and icon resource ids, the provider
 * name matched against server ids, and its kind. Value equality and a matching hashCode let
 * SupportedProvidersRequest compare old and new provider lists with List.equals, since each call
 * to getAllProviders builds fresh instances.
 */
package unnamed;

final class ProviderInfo
{
    public final int titleRes;
    public final String name;
    public final ProviderKind kind;
    public final int iconRes;
    public final int summaryRes;

    public ProviderInfo(int title, String providerName, ProviderKind kind, int icon, int summary)
    {
        titleRes = title;
        name = providerName;
        this.kind = kind;
        iconRes = icon;
        summaryRes = summary;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean equals = true;

        // name must be non-null, because equals and hashCode both dereference it.
        if (this != obj)
        {
            if (obj != null && this.getClass() == obj.getClass())
            {
                ProviderInfo that = (ProviderInfo) obj;

                if (titleRes != that.titleRes)
                {
                    equals = false;
                }
                else if (iconRes != that.iconRes)
                {
                    equals = false;
                }
                else if (summaryRes != that.summaryRes)
                {
                    equals = false;
                }
                else if (!name.equals(that.name))
                {
                    equals = false;
                }
                else if (kind != that.kind)
                {
                    equals = false;
                }
            }
            else
            {
                equals = false;
            }
        }

        return equals;
    }

    @Override
    public final int hashCode()
    {
        // Standard 31-multiplier fold over the same five fields that equals compares, so equal
        // objects hash alike.
        int result = titleRes;
        result = 31 * result + name.hashCode();
        result = 31 * result + iconRes;
        result = 31 * result + summaryRes;
        result = 31 * result + kind.hashCode();
        return result;
    }
}
