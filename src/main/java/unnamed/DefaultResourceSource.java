/*
 * Supplies bookmark data by opening the record named all from RESOURCES storage through an
 * RmsRecordReader.
 */
package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultResourceSource implements BookmarkSource {
    private static final StorageType type = StorageType.RESOURCES;
    private final RmsRecordReader store = new RmsRecordReader(type);

    @Override
    public final InputStream openStream(Context appContext) throws IOException, FileNotFoundException {
        return store.openRecord(appContext, "all");
    }
}
