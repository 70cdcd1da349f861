/*
 * Reads PLS or M3U playlists from a stream into lists of PlaylistEntry. parse skips leading blank
 * lines and uses the first non-blank line to choose the format. A [playlist] header hands the rest
 * of the stream to parsePls; anything else is read as M3U, starting with that first line. The
 * reader, and with it the stream, is closed once parsing ends.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaylistParser {

    private static final Pattern PLAYLIST_HEADER_PATTERN = Pattern.compile(
            "\\s*\\[playlist\\]\\s*",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern FILE_LINE_PATTERN = Pattern.compile(
            "\\s*File(\\d+)\\s?=(.*)",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern TITLE_LINE_PATTERN = Pattern.compile(
            "\\s*Title(\\d+)\\s?=(.*)",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern EXTINF_TITLE_PATTERN = Pattern.compile(
            "\\s*#EXTINF:-?\\d+,(.*)");

    private static final Pattern EXTINF_PATTERN = Pattern.compile(
            "\\s*#EXTINF:(.*)");

    /**
     * Maps a numbered key to its entry and creates the entry on first use. Numbers are 1-based, so
     * File1 and Title1 share index 0. Returns null for 0, which gives index -1, and for numbers
     * too large for an int.
     */
    private static PlaylistEntry entryAt(
            final Map<Integer, PlaylistEntry> entries,
            final Matcher matcher) {
        final int index;
        try {
            index = Integer.parseInt(matcher.group(1)) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0) {
            return null;
        }
        PlaylistEntry entry = entries.get(index);
        if (entry == null) {
            entry = new PlaylistEntry();
            entries.put(index, entry);
        }
        return entry;
    }

    private static List<PlaylistEntry> parsePls(final BufferedReader reader) throws IOException {
        // The TreeMap returns entries in ascending number order whatever order the lines came in,
        // and gaps close up; for example, File3 followed by File1 yields [File1, File3].
        Map<Integer, PlaylistEntry> entries = new TreeMap<Integer, PlaylistEntry>();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            Matcher matcher;
            matcher = FILE_LINE_PATTERN.matcher(line);
            if (matcher.matches()) {
                PlaylistEntry entry = entryAt(entries, matcher);
                if (entry != null) {
                    // A repeated File line for the same number overwrites the earlier URI, and an
                    // entry that only has a Title keeps a null uri.
                    entry.uri = matcher.group(2).trim();
                }
                continue;
            }
            matcher = TITLE_LINE_PATTERN.matcher(line);
            if (matcher.matches()) {
                PlaylistEntry entry = entryAt(entries, matcher);
                if (entry != null) {
                    entry.title = matcher.group(2).trim();
                }
            }
        }
        return new ArrayList<PlaylistEntry>(entries.values());
    }

    public static List<PlaylistEntry> parse(final InputStream stream) throws IOException {
        ArrayList<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();

        BufferedReader reader = null;
        try {
            // Without a charset argument, InputStreamReader decodes with the platform default
            // charset.
            reader = new BufferedReader(new InputStreamReader(stream));

            String line;
            do {
                line = reader.readLine();
            } while (line != null && line.trim().isEmpty());
            if (line == null) {
                return entries;
            }

            if (PLAYLIST_HEADER_PATTERN.matcher(line).matches()) {
                return parsePls(reader);
            }

            PlaylistEntry entry = new PlaylistEntry();

            while (true) {
                // Only an exact #EXTM3U line is skipped as the header; blank lines are skipped
                // anywhere in the file.
                if (!line.trim().isEmpty() && !"#EXTM3U".equals(line)) {

                    // The "duration,title" form is tried first, so "#EXTINF:123,Song" gives the
                    // title "Song". Any other #EXTINF line keeps everything after the colon as the
                    // title.
                    Matcher matcher = EXTINF_TITLE_PATTERN.matcher(line);
                    if (matcher.matches()) {
                        entry.title = matcher.group(1).trim();
                    } else {
                        matcher = EXTINF_PATTERN.matcher(line);
                        if (matcher.matches()) {
                            entry.title = matcher.group(1).trim();
                        } else if (!line.startsWith("#")) {
                            PlaylistEntry newEntry = new PlaylistEntry();
                            newEntry.title = entry.title;
                            newEntry.uri = line.trim();
                            entries.add(newEntry);
                        }
                    }
                }

                line = reader.readLine();
                if (line == null) {
                    break;
                }
            }
        } finally {
            AppUtils.closeQuietly(reader);
        }

        return entries;
    }
}
