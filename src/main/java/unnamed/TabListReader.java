/*
 * Rebuilds browser tabs from a saved tab list and appends them to the shared IoUtils.tabState.
 * Each tab's history is read through ItemSummary and internal pages are filtered out. Only tabs
 * left with at least one URL get a new id from BrowserFragment.nextTabId() and are kept, the last
 * one flagged as selected becoming the selected tab.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.io.IOException;
import java.util.LinkedList;

public final class TabListReader extends VersionedReader {
   private TabListReader() {
      super((byte)0);
   }

   public TabListReader(byte marker) {
      this();
   }

   @Override
   protected final int getMaxVersion() {
      return 3;
   }

   @Override
   protected final void readBody(DataReader reader, int version) throws IOException {
      reader.input.readInt();
      short tabCount = reader.input.readShort();

      for(int tabIndex = 0; tabIndex < tabCount; ++tabIndex) {
         TabInfo tab = new TabInfo();
         tab.urls = new LinkedList();
         reader.input.readBoolean();
         reader.input.readBoolean();
         reader.input.readBoolean();
         // Of four leading flags only the fourth, whether the tab was selected, is kept.
         boolean selected = reader.input.readBoolean();
         ItemSummary summary = new ItemSummary((byte)0);
         if(reader.input.readBoolean()) {
            summary.read(reader);
            tab.selectedIndex = summary.selectedIndex;

            for(int itemIndex = 0; itemIndex < summary.items.size(); ++itemIndex) {
               String url = summary.items.get(itemIndex);
               // Internal pages are dropped and the selected index shifted accordingly.
               if(!url.startsWith("opera:") && !url.startsWith("odp:")) {
                  String title;
                  // Only the entry at the adjusted selected position gets the summary title: for
                  // items [opera:x, a, b] with index 2, dropping opera:x makes it 1, so b gets the
                  // title and a an empty one.
                  if(tab.selectedIndex == tab.urls.size() && summary.title != null) {
                     title = summary.title;
                  } else {
                     title = "";
                  }

                  tab.urls.add(new TabUrl(url, title));
               } else if(itemIndex <= summary.selectedIndex && tab.selectedIndex > 0) {
                  tab.selectedIndex--;
               }
            }

            if(version >= 3) {
               skipEntry(reader);
            } else if(reader.input.readBoolean()) {
               skipEntry(reader);
            }
         } else {
            // A tab without a history summary stores a single URL with an empty title.
            String url = reader.readString();
            tab.urls.add(new TabUrl(url, ""));
         }

         if(version >= 2) {
            reader.input.readLong();
         }

         if(tab.urls.size() > 0) {
            tab.id = BrowserFragment.nextTabId();
            IoUtils.tabState.tabs.add(tab);
            if(selected) {
               IoUtils.tabState.selected = -1 + IoUtils.tabState.tabs.size();
            }
         }
      }

   }

   private static void skipEntry(DataReader reader) throws IOException {
      int length;
      // A zero short means a short length follows; anything else means an int length.
      if(reader.input.readShort() == 0) {
         length = reader.input.readShort();
      } else {
         length = reader.input.readInt();
      }

      reader.skip(length);
   }
}
