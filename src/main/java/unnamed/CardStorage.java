package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saves and recovers {@link CardSpec} to|from file with delay.
 */
public final class CardStorage implements ItemStateListener, CardListener
{
    private final Context context;
    /**
     * {@link SaveRunnable}
     */
    public SaveRunnable saveRunnable;

    /**
     * {@link SaveTask}
     */
    public SaveTask saveTask;

    /**
     * {@link CardSource}
     */
    public final CardSource cardSource;

    /**
     * Constructs CardStorage object.
     * @param context Context.
     * @param cardSource Card source.
     */
    public CardStorage(Context context, CardSource cardSource)
    {
        this.context = context;
        this.cardSource = cardSource;
        // Registers at once, so every add, change or removal in the source schedules a save.
        this.cardSource.addListener(this);
    }

    /**
     * Schedules saving of cards to file after 5 seconds delay.
     */
    private void scheduleSave()
    {
        // Each call cancels the pending save and restarts the 5 s delay. A burst of changes is
        // therefore written once, 5 s after the last one.
        if (saveRunnable != null) {
            MainThread.cancelCallbacks(saveRunnable);
            saveRunnable = null;
        }
        saveRunnable = new SaveRunnable(this, (byte) 0);
        MainThread.postDelayed(saveRunnable, 5000L);
    }

    /**
     * Reads saved cards from file.
     */
    public final List<CardSpec> load()
    {
        List<CardSpec> cards = null;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(
                context.openFileInput("cards_settings.dat")));
            // Layout is version and count, then per card the type code, visible, selected and ID.
            // Version 2 adds a 32-bit value, a data length and the data bytes.
            int version = in.readInt();
            int count = in.readInt();
            // Any failure while reading discards the partial list, and an immutable empty list is
            // returned.
            cards = new ArrayList<CardSpec>(count);
            for (int i = 0; i < count; i++) {
                CardType type;
                int mainFlags;
                int id;
                CardSpec item = null;
                type = CardType.fromCode(in.readInt());
                boolean visible = in.readBoolean();
                boolean selected = in.readBoolean();
                id = in.readInt();
                if (version == 1) {
                    item = new CardSpec(type, visible, selected, id);
                } else if (version == 2) {
                    mainFlags = in.readInt();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    item = new CardSpec(type, visible, selected, id);
                    item.update(type, mainFlags, data);
                }
                cards.add(item);
            }
            // Listeners are attached only after the whole file has been read.
            for (CardSpec item : cards)
                item.setListener(this);
            // Runs after parsing so the legacy setting can deselect the loaded sport cards.
            applyStartPageSetting(cards);
        } catch (FileNotFoundException ex) {
            // no saved settings yet
            cards = Collections.emptyList();
        } catch (Throwable ex) {
            // unreadable settings file
            cards = Collections.emptyList();
        } finally {
            AppUtils.closeQuietly(in);
        }
        return cards;
    }

    /**
     * Detaches this storage from the item and saves.
     */
    @Override()
    public final void onCardAdded(CardSpec item)
    {
        // Stops listening to this item before the save is scheduled.
        item.clearListener(this);
        scheduleSave();
    }

    /**
     * Save settings to file.
     *
     * First, to temp file, and then - rename temp to the real
     * one to ensure "atomic update" of the settings file.
     */
    public final synchronized void saveBytes(byte[] bytes)
    {
        // Synchronized so two background saves never write the temp file at the same time.
        DataOutputStream out = null;
        try {
            FileOutputStream fos = context.openFileOutput("cards_settings.dat.tmp", Context.MODE_PRIVATE);
            out = new DataOutputStream(new BufferedOutputStream(fos));
            out.write(bytes);
            out.flush();
            // Forces the bytes to disk before the rename, so the real file is replaced only by
            // complete data.
            fos.getFD().sync();
            out.close();
            out = null;

            // The rename replaces the old settings file in one step.
            context.getFileStreamPath("cards_settings.dat.tmp").
                renameTo(context.getFileStreamPath("cards_settings.dat"));
            return;
        } catch (FileNotFoundException ex) {
            // The temp file could not be opened, so there is nothing to clean up.
            return;
        } catch (IOException ex) { // expected
        }
        // On a write failure the temp file is closed and deleted, and the previous settings file
        // is left as it was.
        AppUtils.closeQuietly(out);
        context.getFileStreamPath("cards_settings.dat.tmp").delete();
    }

    @Override()
    public final void onChanged(CardSpec item)
    {
        scheduleSave();
    }

    @Override()
    public final void onCardChanged(CardSpec item)
    {
        // Changed items get this storage as their listener, so their later state changes also
        // trigger saves.
        item.setListener(this);
        scheduleSave();
    }

    public final void onCardDeleted(CardSpec item)
    {
        scheduleSave();
    }

    @Override()
    public final void onCardRemoved(CardSpec item)
    {
        scheduleSave();
    }

    public final void onCardMoved(CardSpec item)
    {
        scheduleSave();
    }

    /**
     * Applies the legacy "start_page_sport" setting once and removes it:
     * if it is set to 2, sport cards are deselected.
     */
    private void applyStartPageSetting(List<CardSpec> cards)
    {
        // check legacy setting
        SettingsManager settings = AppEnvironment.getSettingsManager();
        // Only the value 2 deselects sport cards. Removing an absent key changes nothing.
        boolean cricket = settings.getInt("start_page_sport") == 2;
        settings.remove("start_page_sport");
        boolean modified = false;

        // card settings that might have been modified, they will be saved later
        if (cricket) {
            for (CardSpec item : cards) {
                if (item.type == CardType.SPORT) {
                    item.setSelected(false);
                    modified = true;
                }
            }
        }
        // A save is scheduled only when a sport card was deselected.
        if (modified)
            scheduleSave();
    }

    /**
     * Serialize list of cards to the byte stream.
     */
    public static byte[] serialize(List<CardSpec> cards)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        try {
            // Must match the version 2 layout that load reads.
            out.writeInt(2); // format version
            out.writeInt(cards.size());
            for (CardSpec item : cards) {
                // Type codes are written to the file, so changing a CardType code breaks reading
                // existing files.
                out.writeInt(item.type.code);
                out.writeBoolean(item.visible);
                out.writeBoolean(item.selected);
                out.writeInt(item.id);
                out.writeInt(item.position);
                out.writeInt(item.data.length);
                out.write(item.data);
            }
            out.close();
        } catch (IOException ex) {
            // Returns null when writing fails.
            return null;
        }

        return baos.toByteArray();
    }
}
