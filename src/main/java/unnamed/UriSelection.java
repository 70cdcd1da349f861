/*
 * Holds a success flag and a list of URIs in final fields.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class UriSelection {

   public final boolean success;
   public final List<Uri> uris;

   public UriSelection(boolean success, List<Uri> uris) {
      this.success = success;
      this.uris = uris;
   }

}
