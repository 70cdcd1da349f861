/*
 * NFC callback that builds the message pushed to a peer device: the active tab's URL as a single
 * record, or null when there is no URL to share.
 */
package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

final class BrowserNdefCallback implements NfcAdapter.CreateNdefMessageCallback {
  final TabManager tabManager;

  BrowserNdefCallback(TabManager tabManager) {
    this.tabManager = tabManager;
  }

  @Override
  public final NdefMessage createNdefMessage(NfcEvent event) {
    String url = tabManager.getActiveTab().getUrl();
    // A null or empty URL returns null, so no message is pushed.
    if (url != null && !StringUtils.isEmpty(url)) {
      // TNF 3 is NdefRecord.TNF_ABSOLUTE_URI, so the URL's default-charset bytes form the record
      // type, with no id and no payload.
      NdefRecord uriRecord = new NdefRecord((short) 3, url.getBytes(), null, null);
      return new NdefMessage(new NdefRecord[] { uriRecord });
    } else {
      return null;
    }
  }
}
