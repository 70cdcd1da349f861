/*
 * Loads a versioned settings record from the RECOMMENDED_SETTINGS cache, decodes it into an
 * immutable SettingsFlags, and pushes parts of it into app-wide preference defaults. The single
 * loader comes from ContentLoader.getInstance with LoaderFactory, the only caller of the
 * constructors. Both decode hooks go through readSettings. Both onChanged and onSaved end in
 * applySettings, so each loaded or saved value rewrites the ad-blocking, news and lock-screen
 * defaults and reloads the network proxy.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public final class DiscoverCategoriesSetting extends ContentLoader {
   private static final CacheType defaultSource;
   private static final ContentFactory factory;

   static {
      defaultSource = CacheType.RECOMMENDED_SETTINGS;
      factory = new LoaderFactory();
   }

   DiscoverCategoriesSetting(byte marker) {
      this();
   }

   private DiscoverCategoriesSetting() {
      super(defaultSource, StorageType.GENERAL, "defaultDiscoverCategories", 4);
   }

   public static DiscoverCategoriesSetting getInstance() {
      return (DiscoverCategoriesSetting)ContentLoader.getInstance(defaultSource, factory);
   }

   /** The loader, as the other content loaders name it (AbTestSettings.awaitLatch). */
   public static DiscoverCategoriesSetting awaitLatch() {
      return getInstance();
   }

   /** The loaded flags, waiting for the first load. */
   public final SettingsFlags getSettings() {
      // The cast holds because readSettings and createEmpty, the shown sources of content, both
      // build a SettingsFlags.
      return (SettingsFlags) getContentUnchecked();
   }

   @Override
   protected final Object decodeStream(InputStream stream, int version, int length) throws IOException {
      return readSettings(stream, version);
   }

   @Override
   protected final Object decodeBytes(byte[] data) throws IOException {
      // Raw bytes carry no version of their own, so they are read with the version 4 layout.
      return readSettings(new ByteArrayInputStream(data), 4);
   }

   @Override
   protected final void onChanged(Object value) {
      applySettings((SettingsFlags)value);
      MainThreadScheduler.setFlags(524288);
   }

   @Override
   protected final Object createEmpty() {
      // The empty value has null categories and all flags clear, so applying it turns ad blocking
      // and the lock screen defaults off and news notifications on.
      return new SettingsFlags((byte)0);
   }

   @Override
   protected final void onSaved(Object value) {
      SettingsFlags settings = (SettingsFlags)value;
      super.onSaved(settings);
      applySettings(settings);
   }

   private static SettingsFlags readSettings(InputStream stream, int version) throws IOException {
      // Layout: an unsigned byte count and that many strings; later fields exist only in newer
      // versions, so older records keep 0 flags, a null title, null weights and 0 lock flags.
      int categoryCount = stream.read() & 255;
      Set categories = new HashSet<>(categoryCount);

      for(int index = 0; index < categoryCount; ++index) {
         categories.add(IoUtils.readString(stream));
      }

      int flags = 0;
      if(version > 0) {
         flags = stream.read() & 255;
      }

      String title = null;
      if(version >= 2) {
         title = IoUtils.readString(stream);
      }

      WeightedId[] weights = null;
      if(version >= 3) {
         int hasWeights = stream.read() & 255;
         if(hasWeights > 0) {
            weights = new WeightedId[3];

            for(int index = 0; index < 3; ++index) {
               // Each of the three weights is an unsigned 16-bit id then a signed short in
               // hundredths, so a stored 250 becomes a weight of 2.5.
               weights[index] = new WeightedId(IoUtils.readShort(stream) & '\uffff', IoUtils.readShort(stream) / 100.0F);
            }
         }
      }

      int lockFlags = 0;

      // A version 4 record that ends before the lock flags still loads, with lockFlags left at 0.
      try {
         if(version >= 4) {
            lockFlags = IoUtils.readInt(stream);
         }
      } catch (EOFException e) {
         ;
      }

      return new SettingsFlags(categories, flags, title, weights, lockFlags, (byte)0);
   }

   private static void applySettings(SettingsFlags settings) {
      // Each default mirrors one bit: ad blocking follows flag 8, news notifications are on unless
      // flag 128 is set, and lock screen, its dialog and charge_only follow lock flags 8, 16 and
      // 32.
      AppSettingsHolder.getSettingsManager().putDefault("obml_ad_blocking", "default_ad_blocking", settings.hasFlag(8));
      AppSettingsHolder.getSettingsManager().putDefault("news_notifications", "default_news_notifications", !settings.hasFlag(128));
      AppSettingsHolder.getSettingsManager().putDefault("lock_screen", "default_lock_screen", settings.hasLockFlag(8));
      LockScreenSettings lockScreenSettings = LockScreenSettings.get();
      lockScreenSettings.putBoolean("default_lock_screen_dialog", settings.hasLockFlag(16));
      lockScreenSettings.apply();
      LockScreenSettings.get().putBoolean("charge_only", settings.hasLockFlag(32));
      TurboProxy proxy = NetworkUtil.getInstance().turboProxy;
      if(proxy != null) {
         proxy.reloadSettings();
      }

   }

   static final class LoaderFactory implements ContentFactory {
      @Override
      public final ContentLoader<?> create() {
         return new DiscoverCategoriesSetting((byte)0);
      }
   }
}
