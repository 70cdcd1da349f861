/*
 * Settings for a feed, keyed by lowercase string pairs. The public constructor exposes the
 * caller's map and sets only through read-only views. The protected copy constructor gives
 * subclasses the same references as another instance.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class FeedSettings
{
    public final Set<LowercasePair> allKeys;
    public final Set<LowercasePair> hiddenKeys;
    public final LowercasePair mainKey;
    public final ItemInfo settings;
    public final Map<LowercasePair, LabelIdPair> sizes;
    public final LowercasePair alternateKey;
    
    /**
     * Shares the source's collections and keys rather than copying them, so both instances see the
     * same views.
     */
    protected FeedSettings(FeedSettings source)
    {
        Object value = source.sizes;
        this.sizes = ((Map) value);
        value = source.allKeys;
        this.allKeys = ((Set) value);
        value = source.hiddenKeys;
        this.hiddenKeys = ((Set) value);
        value = source.mainKey;
        this.mainKey = ((LowercasePair) value);
        value = source.settings;
        this.settings = ((ItemInfo) value);
        value = source.alternateKey;
        this.alternateKey = ((LowercasePair) value);
    }
    
    public FeedSettings(Map<LowercasePair, LabelIdPair> sizeMap, Set<LowercasePair> allKeySet, Set<LowercasePair> hiddenKeySet, LowercasePair mainKeyValue, ItemInfo settingsValue, LowercasePair alternateKeyValue)
    {
        // The unmodifiable wrappers are views, not copies: later changes to the caller's map or
        // sets show through here. A null map or set throws NullPointerException.
        Map sizeView = Collections.unmodifiableMap(sizeMap);
        this.sizes = sizeView;
        Set allSet = Collections.unmodifiableSet(allKeySet);
        this.allKeys = allSet;
        Set hiddenSet = Collections.unmodifiableSet(hiddenKeySet);
        this.hiddenKeys = hiddenSet;
        this.mainKey = mainKeyValue;
        this.settings = settingsValue;
        this.alternateKey = alternateKeyValue;
    }
}
