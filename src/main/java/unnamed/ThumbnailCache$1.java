package unnamed;

import java.io.File;
import java.util.Comparator;

final class ThumbnailCache$1 implements Comparator {
  final ThumbnailCache owner;

  ThumbnailCache$1(ThumbnailCache cache) {
    owner = cache;
  }

  @Override
  public final int compare(Object a, Object b) {
    File fileA = (File) a;
    File fileB = (File) b;
    // Newer files sort first, so eviction from the end removes the oldest.
    return fileA.lastModified() == fileB.lastModified() ? 0
        : fileA.lastModified() > fileB.lastModified() ? -1 : 1;
  }
}
