/*
 * Turns a stored CardSpec into the in-memory card object for its type by reading the card's byte
 * payload through a DataReader over a DataInputStream. createCard dispatches on the card type to
 * one parser per kind, and each parser reads its fields in a fixed order, so the byte layout must
 * match exactly. Titles go through CardTitleLocalizer and are split into a main title and a
 * subtitle. On malformed data a parser returns null, a partial result or a fallback card,
 * depending on the kind. The four card parsers close their reader in a finally block.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Composes cards.
 */
public final class CardParser
{
    /**
     * Parses main and sub titles, then returns locale-specific version.
     */
    private static Pair<String, String> parseTitlePair(DataReader reader) throws IOException, CardFormatException
    {
        // Returned unchanged when the stored title is empty, so callers get null for both titles.
        Pair<String, String> pair = new Pair<String, String>(null, null);
        String title = reader.readString(); // card title
        if (title.isEmpty()) {
            return pair;
        }

        // card title + subtitle, separated by '%'
        String main = new CardTitleLocalizer().localize(title, AppContext.getResources());
        // The localized text may hold up to two '%' separators: "Cricket%Scores" gives ("Cricket",
        // "Scores"), and text with no '%' uses the whole string for both.
        int pos = main.indexOf('%');
        if (pos == -1) {
            pair = new Pair<String, String>(main, main);
        } else {
            // Post-increment moves pos past the first '%', so it now indexes the start of the
            // subtitle.
            title = main.substring(0, pos++);
            // A trailing separator, as in "Cricket%", leaves nothing after it, so the subtitle
            // falls back to the title.
            String subtitle = (pos >= main.length())? title : main.substring(pos);
            pos = subtitle.indexOf('%');
            if (pos < 0) {
                pair = new Pair<String, String>(title, subtitle);
            } else {
                // Anything from a second '%' on is dropped, so "A%B%C" yields ("A", "B").
                subtitle = subtitle.substring(0, pos);
                // With "A%%C" the cut leaves an empty subtitle, which is replaced by the title,
                // giving ("A", "A").
                if (TextUtils.isEmpty(subtitle))
                    subtitle = title;
                pair = new Pair<String, String>(title, subtitle);
            }
        }
        return pair;
    }

    /**
     * Creates card from it's underlying form.
     */
    public static BaseItem createCard(CardSpec item)
    {
        BaseItem card = null;
        // INVALID and any type without a case leave card null, so callers must skip null results.
        switch (item.type) {
            case RSS: {
                card = parseRssCard(item);
                break;
            }

            case SPORT: {
                card = parseSportCard(item);
                break;
            }

            case NEWS: {
                card = parseNewsCard(item);
                break;
            }

            case CONTENT_HUB: {
                card = parseContentHubCard(item);
                break;
            }

            // Speed dial cards carry no payload to parse, and item.data is never read for them.
            case SPEED_DIAL:
                card = new StandaloneItem();
                break;
        }
        return card;
    }

    /**
     * Parse simple string.
     */
    private static String parseString(byte[] data)
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        DataReader reader = new DataReader(in);
        // Reads just one string from the buffer and ignores any bytes after it; a read failure
        // yields null.
        try {
            return reader.readString();
        } catch (IOException ex) {
        }
        return null;
    }

    /**
     * Parses list of strings.
     */
    private static List<String> parseStringList(byte[] data)
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        DataReader reader = new DataReader(in);
        List<String> callback = new ArrayList<String>();
        try {
            // The entry count is a signed 16-bit value, and a count of zero or less yields an
            // empty list.
            int count = reader.in.readShort();
            for (int i = 0; i < count; i++) {
                // Each entry is framed by its own length so parseString can read it from an
                // isolated buffer; a failed entry adds null rather than stopping the loop.
                int blockSize = reader.readUInt24();
                byte[] map = reader.readBytes(blockSize);
                String title = parseString(map);
                callback.add(title);
            }
        } catch (IOException ex) {
        }
        // A failure in the outer framing ends the loop and returns the entries read so far.
        return callback;
    }

    /**
     * Parses RSS card from it's underlying form.
     */
    private static RssItem parseRssCard(CardSpec item)
    {
        RssItem callback = null;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(item.data));
        DataReader reader = new DataReader(in);
        try {
            // The leading byte is read only to skip it.
            reader.in.readByte();
            // Layout: skipped byte, source count, that many 32-bit source IDs, display mode byte,
            // then the title string; for bytes 00 02 followed by ints 10 and 20, the source IDs
            // are {10, 20}.
            byte count = reader.in.readByte();
            int[] sourceIds = new int[count];
            for (int i = 0; i < count; i++) {
                sourceIds[i] = reader.in.readInt();
            }
            // Failures after the source IDs are split: a CardFormatException is rethrown as
            // IOException to reach the outer catch and drop the card, while an ordinary
            // IOException keeps the card with no titles in top-news-only mode.
            try {
                // A null mode from fromValue falls back to standalone display instead of failing
                // the card.
                NewsDisplayMode mode = NewsDisplayMode.fromValue(reader.in.readByte());
                if (mode == null)
                    mode = NewsDisplayMode.ONLY_STANDALONE;

                Pair<String, String> pair = parseTitlePair(reader);
                callback = new RssItem(item.id, pair.first, pair.second, sourceIds, mode);
            } catch (CardFormatException ex) {
                // bad title, the card is dropped
                throw new IOException();
            } catch (IOException ex) {
                // bad mode or title data, fallback to top news
                callback = new RssItem(item.id, null, null, sourceIds, NewsDisplayMode.ONLY_TOP_NEWS);
            }
        } catch (IOException ex) {
            // Failures while reading the header or the source IDs drop the card entirely.
            callback = null;
        } finally {
            AppUtils.closeQuietly(reader);
        }
        return callback;
    }

    /**
     * Read key and value from the channel and returns {@link LowercasePair} object.
     */
    private static LowercasePair readKeyValue(DataReader reader) throws IOException
    {
        LowercasePair pair = null;
        String title = reader.readString();
        // Only the first colon splits: "a:b:c" gives key "a" and value "b:c", and a string with no
        // colon gives null.
        int colon = title.indexOf(':');
        if (colon >= 0) {
            String key = title.substring(0, colon);
            String value = title.substring(colon + 1);
            pair = new LowercasePair(key, value);
        }
        return pair;
    }

    /**
     * Parses group of links.
     */
    private static TopicGroup readLinkGroup(DataReader reader) throws IOException
    {
        byte mainFlags = reader.in.readByte();
        // The count is a signed byte, so at most 127 entries can be listed.
        int count = reader.in.readByte();
        LowercasePair[] items = new LowercasePair[count];
        int pos = 0;
        for (int i = 0; i < count; i++) {
            LowercasePair pair = readKeyValue(reader);
            if (pair != null) {
                items[pos++] = pair;
            }
        }
        // Entries without a colon leave unused slots at the end; with 3 entries where one lacks a
        // colon, pos is 2 and the array is trimmed to 2, so no null slots reach TopicGroup.
        if (pos < items.length) {
            LowercasePair[] items1 = new LowercasePair[pos];
            System.arraycopy(items, 0, items1, 0, pos);
            items = items1;
        }
        return new TopicGroup(mainFlags, items);
    }

    /**
     * Parses sports card from it's underlying form.
     */
    private static SportItem parseSportCard(CardSpec item)
    {
        SportItem callback = null;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(item.data));
        DataReader reader = new DataReader(in);
        try {
            // Layout: display mode byte, discipline byte, then the title string; a null mode falls
            // back to standalone.
            NewsDisplayMode mode = NewsDisplayMode.fromValue(reader.in.readByte());
            if (mode == null)
                mode = NewsDisplayMode.ONLY_STANDALONE;
            Sport discipline = null;
            // Discipline code 0 is football and 1 is cricket; any other value throws
            // CardFormatException, which drops the card.
            switch (reader.in.readByte()) {
                case 0:
                    discipline = Sport.FOOTBALL;
                    break;
                case 1:
                    discipline = Sport.CRICKET;
                    break;
                default:
                    throw new CardFormatException("Unknown sports discipline mode");
            }
            Pair<String, String> pair = parseTitlePair(reader);
            callback = new SportItem(item.id, pair.first, pair.second, discipline, mode);
        } catch (CardFormatException ex) {
            // unknown sports discipline or bad title, the card is dropped
        } catch (IOException ex) {
            // bad card format, fallback to cricket top news
            String title = AppContext.getResources().getString(R.string.cricket_title);
            // Running out of bytes also lands here: an empty payload throws EOFException on the
            // first readByte, producing a cricket card with the localized cricket title in
            // top-news-only mode.
            callback = new SportItem(item.id, title, title, Sport.CRICKET, NewsDisplayMode.ONLY_TOP_NEWS);
        } finally {
            AppUtils.closeQuietly(reader);
        }
        return callback;
    }

    /**
     * Parses news card from it's underlying form.
     */
    private static TopicPair parseNewsCard(CardSpec item)
    {
        TopicPair callback = null;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(item.data));
        DataReader reader = new DataReader(in);
        try {
            // Layout: left link group, right link group, then one key-value entry for the top
            // item; any read failure returns null.
            TopicGroup left = readLinkGroup(reader);
            TopicGroup right = readLinkGroup(reader);
            // May be null when the stored entry has no colon, and TopicPair receives it as is.
            LowercasePair top = readKeyValue(reader);
            callback = new TopicPair(left, right, top);
        } catch (IOException ex) {
        } finally {
            AppUtils.closeQuietly(reader);
        }
        return callback;
    }

    /**
     * Parses atomic {@link ContentHubItem} element.
     */
    private static ContentHubItem readSite(DataReader reader) throws IOException
    {
        // Layout per site: 16-bit sort order, key string, URL string, 32-bit last-access value,
        // 16-bit icon length, then the icon bytes.
        int sortOrder = reader.in.readShort();
        String key = reader.readString();
        String title = "";
        // The key is stored raw and localized here; if localize throws IllegalArgumentException,
        // the title stays empty rather than failing the site.
        try {
            title = new CardTitleLocalizer().localize(key, AppContext.getResources());
        } catch (IllegalArgumentException ex) {
        }
        String url = reader.readString();
        int lastAccessed = reader.in.readInt();
        int length = reader.in.readShort(); // thumbnail icon
        byte[] icon = reader.readBytes(length);
        // BitmapFactory returns null for bytes it cannot decode, so the item's icon may be null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        return new ContentHubItem(sortOrder, title, key, url, lastAccessed, bitmap);
    }

    /**
     * Parses sites list.
     */
    private static List<ContentHubItem> parseSitesList(byte[] data)
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        DataReader reader = new DataReader(in);
        List<ContentHubItem> callback = new ArrayList<ContentHubItem>();
        try {
            // The site count is one signed byte; a truncated buffer keeps only the sites fully
            // read before the failure.
            int count = reader.in.readByte();
            for (int i = 0; i < count; i++)
                callback.add(readSite(reader));
        } catch (IOException ex) {
        }
        return callback;
    }

    /**
     * Parses content hub card.
     */
    private static ContentHubCard parseContentHubCard(CardSpec item)
    {
        ContentHubCard callback = null;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(item.data));
        DataReader reader = null;
        try {
            reader = new DataReader(in);
            List<ContentHubItem> sites = null;
            List<String> operators = null;
            // The payload is a byte count of groups, each made of a type byte, a length from
            // readUInt24 and that many payload bytes.
            int numGroups = reader.in.readByte();
            for (int group = 0; group < numGroups; group++) {
                byte groupType = reader.in.readByte();
                int length = reader.readUInt24();
                // The payload is read before the type is checked, so unknown group types are
                // skipped whole and the next group header stays aligned.
                byte[] map = reader.readBytes(length);
                // Type 0 holds sites and type 2 holds strings; if a type repeats, the later group
                // replaces the earlier result.
                switch (groupType) {
                    case 0: // sites list
                        sites = parseSitesList(map);
                        break;
                    case 2: // string list
                        operators = parseStringList(map);
                        break;
                }
            }
            // A missing group leaves its list null, which ContentHubCard replaces with an empty
            // list.
            callback = new ContentHubCard(item.id, sites, operators);
        } catch (IOException ex) {
            // Any framing failure prints the stack trace and returns null, dropping the card.
            ex.printStackTrace();
        } finally {
            AppUtils.closeQuietly(reader);
        }
        return callback;
    }
}
