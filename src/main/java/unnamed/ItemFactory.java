/*
 * Turns a CardSpec's raw byte payload into a card object, choosing a parser by the spec's type.
 * Each parser wraps the payload in a DataReader over an in-memory stream, reads fields in a fixed
 * order and closes the reader in a finally block. Failures are mostly absorbed: depending on the
 * card type, a malformed payload yields null, a fallback card or whatever was parsed before the
 * error. RSS and sport payloads share parseTitles for their title pair. The content hub parser
 * splits its payload into length-prefixed sections that are parsed from their own byte arrays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ItemFactory implements CardFactory {
    /**
     * Returns null for any type without a case here, so callers must handle null; SPEED_DIAL reads
     * no payload and gets a placeholder.
     */
    @Override
    public final BaseItem create(CardSpec cardSpec) {
        BaseItem item = null;

        switch (cardSpec.type) {
            case SPEED_DIAL:
                item = new PlaceholderItem();
                break;

            case RSS:
                item = parseRssFeed(cardSpec);
                break;

            case SPORT:
                item = parseSportFeed(cardSpec);
                break;

            case NEWS:
                item = parseNewsFeed(cardSpec);
                break;

            case CONTENT_HUB:
                item = parseContentHub(cardSpec);
                break;

            default:
                break;
        }

        return item;
    }

    /**
     * Layout: one skipped byte, a signed feed-id count, that many ints, a display-mode byte, then
     * the title string. If the data ends after the feed ids, the result is a card with no titles
     * in ONLY_TOP_NEWS mode. If it ends earlier, if the count is negative, or if a FormatException
     * occurs, the result is null.
     */
    private static RssCard parseRssFeed(CardSpec card) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(card.data)));

        try {
            // The first byte is read only to advance past it; its value is not used.
            reader.input.readByte();
            byte feedIdCount = reader.input.readByte();

            // The count is a signed byte, so raw values 128 to 255 arrive negative and are
            // rejected; at most 127 ids fit.
            if (feedIdCount < 0)
                throw new IOException();

            int[] feedIds = new int[feedIdCount];

            for (int i = 0; i < feedIdCount; ++i)
                feedIds[i] = reader.input.readInt();

            try {
                NewsDisplayMode displayMode =
                        NewsDisplayMode.fromValue(reader.input.readByte());

                // An unrecognised mode byte falls back to ONLY_STANDALONE rather than failing.
                if (displayMode == null)
                    displayMode = NewsDisplayMode.ONLY_STANDALONE;

                Pair<String, String> titles = parseTitles(reader);

                return new RssCard(card.id, titles.first,
                        titles.second, feedIds, displayMode);
            } catch (FormatException e) {
                // Thrown outside the inner try, so it skips the fallback below and reaches the
                // outer catch, which returns null.
                throw new IOException();
            } catch (IOException e) {
                // Reached when the data ends after the feed ids; the ids already read are kept.
                return new RssCard(card.id, null, null, feedIds, NewsDisplayMode.ONLY_TOP_NEWS);
            }
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Splits the resolved title on '%' into a primary title and a suggestion. Traced on the
     * resolved string: "A" gives (A, A), "A%" gives (A, A), "A%B" and "A%B%C" give (A, B), and
     * "A%%" gives (A, A) because the empty suggestion falls back to primary.
     */
    private static Pair<String, String> parseTitles(DataReader reader) throws IOException, FormatException {
        String title = reader.readString();

        // An empty string yields null titles, and resolve is never called for it.
        if (title.isEmpty())
            return new Pair<String, String>(null, null);

        title = new SportNameResolver().resolve(title, AppServices.getResources());

        int start = title.indexOf('%');

        if (start == -1)
            return new Pair<String, String>(title, title);

        String primary = title.substring(0, start);
        String suggestion;

        // A trailing '%' leaves nothing after it, so the suggestion reuses the primary.
        if (start + 1 >= title.length()) {
            suggestion = primary;
        } else {
            String temp = title.substring(start + 1);

            start = temp.indexOf('%');

            if (start < 0) {
                suggestion = temp;
            } else {
                suggestion = temp.substring(0, start);

                if (TextUtils.isEmpty(suggestion))
                    suggestion = primary;
            }
        }

        return new Pair<String, String>(primary, suggestion);
    }

    /**
     * Layout: display-mode byte, discipline byte (0 football, 1 cricket), then the title string. A
     * stream that ends early gives a cricket card titled with the localized cricket string in
     * ONLY_TOP_NEWS mode instead of failing.
     */
    private static SportCard parseSportFeed(CardSpec card) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(card.data)));

        try {
            NewsDisplayMode displayMode =
                    NewsDisplayMode.fromValue(reader.input.readByte());

            if (displayMode == null)
                displayMode = NewsDisplayMode.ONLY_STANDALONE;

            byte discipline = reader.input.readByte();
            Sport sport;

            switch (discipline) {
                case 0x00:
                    sport = Sport.FOOTBALL;
                    break;

                case 0x01:
                    sport = Sport.CRICKET;
                    break;

                default:
                    throw new FormatException("Unknown sports discipline mode");
            }

            Pair<String, String> titles = parseTitles(reader);

            return new SportCard(card.id, titles.first,
                    titles.second, sport, displayMode);
        } catch (FormatException e) {
            // Covers both the unknown discipline and any FormatException from parseTitles.
            return null;
        } catch (IOException e) {
            // Catches any read failure, including an empty payload, so even no data yields a card.
            String cricket = AppServices.getResources().getString(R.string.cool_dial_cricket);

            return new SportCard(card.id, cricket,
                    cricket, Sport.CRICKET, NewsDisplayMode.ONLY_TOP_NEWS);
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Splits one string at its first ':'. For example, "a:b:c" gives key "a" and value "b:c". A
     * string with no colon gives null, and a read failure propagates.
     */
    private static KeyValue readKeyValue(DataReader reader) throws IOException {
        String entry = reader.readString();
        int assignPosition = entry.indexOf(':');

        if (assignPosition == -1)
            return null;

        String key = entry.substring(0, assignPosition);
        String value = entry.substring(assignPosition + 1);

        return new KeyValue(key, value);
    }

    /**
     * Reads a group id byte and a signed entry count, then that many key-value strings, dropping
     * entries without a colon. For a count of 3 with one bad entry, the array is trimmed to the 2
     * good ones in read order.
     */
    private static TopicGroup readEntries(DataReader reader) throws IOException {
        byte id = reader.input.readByte();
        int entryCountPlaceholder = reader.input.readByte();

        // A raw count above 127 reads as negative, and the resulting exception fails the whole
        // news feed parse.
        if (entryCountPlaceholder < 0)
            throw new IOException();

        int count = 0;
        KeyValue[] entries = new KeyValue[entryCountPlaceholder];

        while (entryCountPlaceholder-- > 0) {
            KeyValue item = readKeyValue(reader);

            if (item != null)
                entries[count++] = item;
        }

        if (count < entries.length) {
            KeyValue[] tmpEntries = new KeyValue[count];

            System.arraycopy(entries, 0, tmpEntries, 0, count);

            entries = tmpEntries;
        }

        return new TopicGroup(id, entries);
    }

    /**
     * Reads two entry groups back to back, then one action entry, which may be null when it has no
     * colon; any read failure gives null.
     */
    private static TopicPair parseNewsFeed(CardSpec card) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(card.data)));

        try {
            TopicGroup group1 = readEntries(reader);
            TopicGroup group2 = readEntries(reader);
            KeyValue actionTopic = readKeyValue(reader);

            return new TopicPair(group1, group2, actionTopic);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * The payload is an element count followed by sections, each an id byte, a 24-bit size and
     * that many bytes. Section 0 holds the items and section 2 the pill titles. Other ids are read
     * and dropped, which keeps the stream aligned on the next section header.
     */
    private static ResultGroup parseContentHub(CardSpec card) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(card.data)));

        try {
            byte itemId;
            int size;
            byte[] bytes;
            byte elementCount = reader.input.readByte();
            List<NewsItem> items = null;
            List<String> pillTitles = null;

            // A negative count skips the loop, giving a group whose item and title lists are both
            // null; a repeated section id overwrites the earlier result.
            for (int j = 0; j < elementCount; ++j) {
                itemId = reader.input.readByte();
                size = reader.readUInt24();
                bytes = reader.readBytes(size);

                switch (itemId) {
                    case 0x00:
                        items = parseItems(bytes);
                        break;

                    case 0x02:
                        pillTitles = parseStrings(bytes);
                        break;
                }
            }

            return new ResultGroup(card.id, items, pillTitles);
        } catch (IOException e) {
            // Failures are logged and fall through to the null return once the reader is closed.
            ErrorLogger.log(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return null;
    }

    /**
     * Reads an unsigned 16-bit count, then each string inside its own 24-bit length-prefixed
     * block. On a read failure the titles gathered so far are returned, so the list can be shorter
     * than the count; an empty payload gives an empty list.
     */
    private static List<String> parseStrings(byte[] data) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));
        List<String> titles = new ArrayList<String>();

        try {
            int size;
            byte[] bytes;
            int count = reader.readUnsignedShort();

            for (int i = 0; i < count; ++i) {
                size = reader.readUInt24();
                bytes = reader.readBytes(size);

                // readString returns null when the block cannot be decoded, and that null is still
                // added.
                String title = readString(bytes);

                titles.add(title);
            }
        } catch (IOException ignored) {
        }

        return titles;
    }

    /**
     * Decodes one string from a standalone block, giving null on read failure.
     */
    private static String readString(byte[] data) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));

        try {
            return reader.readString();
        } catch (IOException ignored) {
        }

        return null;
    }

    /**
     * Reads a signed item count and that many items, then a thumbnail-block count. If reading
     * stops before that count, the items read so far are returned without captions or images.
     */
    private static List<NewsItem> parseItems(byte[] data) {
        DataReader reader = new DataReader(new DataInputStream(new ByteArrayInputStream(data)));
        List<SpeedDialDraft> items = new ArrayList<SpeedDialDraft>();
        byte thumbnailCount;

        try {
            byte elementCount = reader.input.readByte();

            for (int i = 0; i < elementCount; ++i)
                items.add(readItem(reader));

            thumbnailCount = reader.input.readByte();
        } catch (IOException e) {
            return toItems(items);
        }

        // Each block is a 24-bit size plus bytes holding an item id short, a caption string and an
        // image with an unsigned 16-bit length; it fills the matching draft. Blocks for unknown
        // ids are skipped, and a failing block is ignored without stopping the loop.
        for (int j = 0; j < thumbnailCount; ++j) {
            try {
                int size = reader.readUInt24();
                byte[] bytes = reader.readBytes(size);
                DataReader reader2 = new DataReader(new DataInputStream(new ByteArrayInputStream(bytes)));

                short itemId = reader2.input.readShort();
                SpeedDialDraft item = findItemById(items, itemId);

                if (item != null) {
                    String caption = reader2.readString();
                    byte[] imageBytes = reader2.readBytes(reader2.readUnsignedShort());
                    // decodeByteArray returns null for bytes it cannot decode, so the image can be
                    // null.
                    Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                    item.caption = caption;
                    item.image = image;
                }
            } catch (IOException ignored) {
            }
        }

        return toItems(items);
    }

    /**
     * Copies each draft into a NewsItem field by field, keeping list order.
     */
    private static List<NewsItem> toItems(List<SpeedDialDraft> list) {
        List<NewsItem> result = new ArrayList<NewsItem>();

        for (SpeedDialDraft draft : list)
            result.add(new NewsItem(draft.id, draft.title, draft.source, draft.link, draft.order, draft.thumbnail, draft.caption, draft.image));

        return result;
    }

    /**
     * Linear search returning the first draft whose id matches, or null.
     */
    private static SpeedDialDraft findItemById(List<SpeedDialDraft> items, int id) {
        for (SpeedDialDraft item : items) {
            if (item.id == id)
                return item;
        }

        return null;
    }

    /**
     * Field order is an id short, a source string, a link string, an order int, then a thumbnail
     * with an unsigned 16-bit length. Any short read throws and ends the item loop in parseItems.
     * The title is the resolved source, or empty if resolving throws IllegalArgumentException.
     */
    private static SpeedDialDraft readItem(DataReader reader) throws IOException {
        short id = reader.input.readShort();
        String source = reader.readString();
        String title;

        try {
            title = new SportNameResolver().resolve(source, AppServices.getResources());
        } catch (IllegalArgumentException e) {
            title = "";
        }

        String urlWithScope = reader.readString();
        int order = reader.input.readInt();
        byte[] thumbnailBytes = reader.readBytes(reader.readUnsignedShort());
        Bitmap thumbnail =
                BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length);

        // Only the first occurrence of that scheme prefix is rewritten before the string is parsed
        // into a Uri.
        urlWithScope = urlWithScope.replaceFirst("opera://", "operaui://");

        Uri link = Uri.parse(urlWithScope);

        return new SpeedDialDraft(id, title,
                source, link, order, thumbnail);
    }
}
