/*
 * Disk cache for discover settings, obtained as a shared instance per cache type through a
 * factory. readSettings parses the versioned binary record into DiscoverSettingsData; fields were
 * added by version, so an older record gets defaults for the later fields. When a value is updated
 * or a change is notified, applySettings writes two flags into setting defaults and tells the
 * turbo proxy, if one exists, that settings changed.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public final class DiscoverSettingsCache extends BaseDiskCache {
    private static final CacheType defaultPreset = CacheType.RECOMMENDED_SETTINGS;
    private static final CacheFactory factoryFor;

    static {
        // Gives obtain a way to build this cache, since the constructor is private.
        factoryFor = new CacheFactory() {
            @Override
            public final BaseDiskCache<?> create() {
                return new DiscoverSettingsCache();
            }
        };
    }

    private DiscoverSettingsCache() {
        super(defaultPreset, CacheCategory.GENERAL, "defaultDiscoverCategories", 4);
    }

    public static DiscoverSettingsCache getInstance() {
        return (DiscoverSettingsCache) obtain(defaultPreset, factoryFor);
    }

    private static DiscoverSettingsData readSettings(InputStream inputStream, int version) throws IOException {
        WeightedCategory[] weightedCategories = null;
        // The id count is one unsigned byte, so there are at most 255 ids; at end of stream read
        // gives -1, and -1 & 255 is 255.
        int count = inputStream.read() & 255;
        Set categoryIds = new HashSet(count);
        for (int i = 0; i < count; i++) {
            categoryIds.add(IoUtils.readString(inputStream));
        }
        // Version 0 records have no flag byte, so flags default to 0.
        int flags = version > 0 ? inputStream.read() & 255 : 0;
        String defaultCategory = version >= 2 ? IoUtils.readString(inputStream) : null;
        if (version >= 3) {
            int hasWeights = inputStream.read() & 255;
            if (hasWeights > 0) {
                // Exactly three weighted categories follow when the presence byte is nonzero; each
                // is an unsigned short id and a signed short in hundredths, e.g. 250 gives weight
                // 2.5.
                weightedCategories = new WeightedCategory[3];
                for (int i2 = 0; i2 < 3; i2++) {
                    weightedCategories[i2] = new WeightedCategory(IoUtils.readShort(inputStream) & 0xffff, IoUtils.readShort(inputStream) / 100.0f);
                }
            }
        }
        int secondaryFlags = 0;
        try {
            if (version >= 4) {
                secondaryFlags = IoUtils.readInt(inputStream);
            }
        } catch (EOFException e) {
            // Older records end before the secondary flags.
        }
        return new DiscoverSettingsData(categoryIds, flags, defaultCategory, weightedCategories, secondaryFlags);
    }

    private static void applySettings(DiscoverSettingsData settingsData) {
        // Flag 8 turns the ad-blocking default on; flag 128 turns the news-notification default
        // off.
        AppSettingsHolder.getSettingsManager().putDefault("obml_ad_blocking", "default_ad_blocking", settingsData.hasFlag(8));
        AppSettingsHolder.getSettingsManager().putDefault("news_notifications", "default_news_notifications", !settingsData.hasFlag(128));
        TurboProxy turboProxy = NetworkUtil.getInstance().turboProxy;
        if (turboProxy != null) {
            turboProxy.onSettingsChanged();
        }
    }

    @Override
    protected final Object readFromStream(InputStream inputStream, int version, int payloadLen) throws IOException {
        return readSettings(inputStream, version);
    }

    @Override
    protected final Object readFromBytes(byte[] bytes) throws IOException {
        // Raw bytes carry no version, so they are parsed with the version 4 layout.
        return readSettings(new ByteArrayInputStream(bytes), 4);
    }

    @Override
    protected final void notifyChanged(Object value) {
        applySettings((DiscoverSettingsData) value);
        MainThreadScheduler.setFlags(524288);
    }

    @Override
    protected final Object createEmpty() {
        return new DiscoverSettingsData();
    }

    @Override
    protected final void onUpdate(Object value) {
        DiscoverSettingsData discoverSettingsData = (DiscoverSettingsData) value;
        // The base update runs first, then the same value is written into settings.
        super.onUpdate(discoverSettingsData);
        applySettings(discoverSettingsData);
    }
}
