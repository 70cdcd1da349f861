/*
 * Supplies the NDEF message pushed over NFC. The message is a single record holding the current
 * tab's URL, or null when the URL is null or empty, in which case no message is sent.
 */
package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

final class TabUrlNdefCallback implements NfcAdapter.CreateNdefMessageCallback {
   final AccountSource source;

   TabUrlNdefCallback(AccountSource source) {
      this.source = source;
   }

   @Override
   public final NdefMessage createNdefMessage(NfcEvent event) {
      String url = this.source.getTab().getUrl();
      NdefMessage message;
      if(url != null && !StringUtils.isEmpty(url)) {
         // TNF_ABSOLUTE_URI record carrying the current page address
         NdefRecord record = new NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, url.getBytes(), null, null);
         message = new NdefMessage(new NdefRecord[]{record});
      } else {
         message = null;
      }

      return message;
   }
}
