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
     * Shares the source's collections by reference. When the source came from the public
     * constructor, these are already unmodifiable views.
     */
    protected FeedSettings(FeedSettings paramFeedSettings)
    {
        Object localObject = paramFeedSettings.sizes;
        this.sizes = ((Map) localObject);
        localObject = paramFeedSettings.allKeys;
        this.allKeys = ((Set) localObject);
        localObject = paramFeedSettings.hiddenKeys;
        this.hiddenKeys = ((Set) localObject);
        localObject = paramFeedSettings.mainKey;
        this.mainKey = ((LowercasePair) localObject);
        localObject = paramFeedSettings.settings;
        this.settings = ((ItemInfo) localObject);
        localObject = paramFeedSettings.alternateKey;
        this.alternateKey = ((LowercasePair) localObject);
    }
    
    public FeedSettings(Map<LowercasePair, LabelIdPair> paramMap, Set<LowercasePair> allKeySet, Set<LowercasePair> hiddenKeySet, LowercasePair mainKeyValue, ItemInfo paramSettings, LowercasePair alternateKeyValue)
    {
        // Wraps the collections in read-only views, not copies. Changes made through the caller's
        // originals still show here. Null collections throw.
        Map localMap = Collections.unmodifiableMap(paramMap);
        this.sizes = localMap;
        Set localSet = Collections.unmodifiableSet(allKeySet);
        this.allKeys = localSet;
        Set hiddenSet = Collections.unmodifiableSet(hiddenKeySet);
        this.hiddenKeys = hiddenSet;
        this.mainKey = mainKeyValue;
        this.settings = paramSettings;
        this.alternateKey = alternateKeyValue;
    }
}
