/*
 * Saves the home page card list and a fixed default feed state through ObmlSettingsController. One
 * instance, created lazily after MainThread.prepare(), listens to the TopNewsSelection store and
 * to every card in it, and each event calls persist. If the store starts empty, the constructor
 * first loads the built-in byte arrays through applyPayload and applyServerRecords while syncing
 * suppresses the saves they trigger, then persists once.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class HomePageCardsSync {
   private static HomePageCardsSync instance;
   private static final byte[] defaultHeader = new byte[]{(byte)0, (byte)2, (byte)0, (byte)0, (byte)0, (byte)1, (byte)0, (byte)1};
   private static final byte[] defaultPayload = new byte[]{(byte)0, (byte)2, (byte)0, (byte)0, (byte)FeedType.SPEED_DIAL.value, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)1, (byte)0, (byte)0, (byte)1, (byte)FeedType.NEWS.value, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)2, (byte)0, (byte)0};
   /**
    * While true, persist does nothing; resetToDefaults holds it for the whole load so the store
    * events it causes do not save half-built state.
    */
   public boolean syncing;
   final ContentHubListener changeListener = new HomePageCardsSync$1(this);
   private final TopNewsSelection store;
   private final ItemListener2 itemListener = new HomePageCardsSync$2(this);

   private HomePageCardsSync() {
      SourceHolder holder = AppServices.getLoader();
      // The selection is created on the shared holder, so later users of the holder see the same
      // store.
      if(holder.selection == null) {
         holder.selection = new TopNewsSelection(holder);
      }

      this.store = holder.selection;
      this.store.addListener(this.itemListener);
      int count = this.store.size();

      for(int index = 0; index < count; ++index) {
         this.store.getItem(index).addListener(this.changeListener);
      }

      if(this.store.size() == 0) {
         this.resetToDefaults();
      }

      this.persist();
   }

   public static void init() {
      getInstance();
   }

   public static HomePageCardsSync getInstance() {
      MainThread.prepare();
      if(instance == null) {
         instance = new HomePageCardsSync();
      }

      return instance;
   }

   /**
    * A read failure ends the reset quietly; the finally block still clears syncing, and nothing is
    * persisted here.
    */
   public final void resetToDefaults() {
      try {
         this.syncing = true;
         applyPayload(defaultHeader);
         applyServerRecords(defaultPayload);
      } catch (IOException e) {
         return;
      } finally {
         this.syncing = false;
      }

   }

   private static byte[] buildDefaultState() throws IOException {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataWriter writer = new DataWriter(new DataOutputStream(stream));
      // Each feed type sets the bit at its own value, so the first mask holds five bits and
      // secondaryMask two of those same bits.
      int enabledMask = 1 << FeedType.SPEED_DIAL.value | 1 << FeedType.SPORT.value | 1 << FeedType.RSS.value | 1 << FeedType.NEWS.value | 1 << FeedType.CONTENT_HUB.value;
      int secondaryMask = 1 << FeedType.SPORT.value | 1 << FeedType.RSS.value;

      try {
         writer.writeInt(enabledMask);
         writer.writeByte(1);
         writer.writeByte(0);
         writer.writeInt(secondaryMask);
      } finally {
         IoUtils.closeQuietly(writer);
      }

      return stream.toByteArray();
   }

   private static byte[] buildDefaultSafe() {
      byte[] data = null;

      try {
         data = buildDefaultState();
      } catch (IOException e) {
         ;
      }

      return data;
   }

   public final void persist() {
      if(!this.syncing) {
         // Either array may be null when its builder hit an IOException, since both safe variants
         // swallow the error.
         ObmlSettingsController.save(buildDefaultSafe(), this.serializeSafe());
      }

   }

   private byte[] serializeSafe() {
      byte[] data = null;

      try {
         data = this.serialize();
      } catch (IOException e) {
         ;
      }

      return data;
   }

   private byte[] serialize() throws IOException {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataWriter writer = new DataWriter(new DataOutputStream(stream));

      try {
         // Layout: a short card count, then per card a short id, an int value, a byte 1 and a byte
         // that is 0 for active cards; three cards give 2 + 3 * 8 = 26 bytes.
         writer.writeShort(this.store.size());
         int count = this.store.size();

         for(int index = 0; index < count; ++index) {
            CardSpec card = this.store.getItem(index);
            writer.writeShort(card.id);
            writer.writeInt(card.value);
            writer.writeByte(1);
            writer.writeByte(card.active?0:1);
         }
      } finally {
         IoUtils.closeQuietly(writer);
      }

      return stream.toByteArray();
   }

   public static void applyServerRecords(byte[] data) throws IOException {
      DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));

      try {
         // A count of zero or below reads nothing; each record is a short id, a type byte, an int
         // value and a 24-bit length with that many content bytes, stored and refreshed one at a
         // time.
         short count = reader.input.readShort();

         for(int index = 0; index < count; ++index) {
            short id = reader.input.readShort();
            byte type = reader.input.readByte();
            int value = reader.input.readInt();
            byte[] content = reader.readBytes(reader.readUInt24());
            AppServices.getLoader().store(id, FeedType.fromValue(type), value, content);
            AppServices.getLoader().refresh();
         }
      } finally {
         IoUtils.closeQuietly(reader);
      }

   }

   public static void applyPayload(byte[] data) throws IOException {
      DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));

      short count;
      int[] ids;
      byte resetVersion;
      try {
         count = reader.input.readShort();
         ids = new int[count];

         for(int index = 0; index < count; ++index) {
            ids[index] = reader.input.readShort();
         }

         // After the ids come a reset version byte and a second byte that is read and ignored.
         resetVersion = reader.input.readByte();
         reader.input.readByte();
      } finally {
         IoUtils.closeQuietly(reader);
      }

      if(count > 0) {
         AppServices.getLoader().removeIds(ids);
         AppServices.getLoader().addIds(ids);
         AppServices.getLoader().refresh();
         // The stored version only rises: with nothing stored the default is -1, so a reset
         // version of 0 is saved, and an equal or lower value later is ignored.
         if(resetVersion > AppServices.getSharedPreferences(PrefsKey.HOME_PAGE_CARDS).getInt("home_page_cards_dynamic_content_reset", -1)) {
            AppServices.getSharedPreferences(PrefsKey.HOME_PAGE_CARDS).edit().putInt("home_page_cards_dynamic_content_reset", resetVersion).apply();
         }
      }

   }
}
