/*
 * Pairs an Intent with a list of IntentItem entries, both held as given.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

final class IntentWithItems
{
    final Intent intent;
    final ArrayList<IntentItem> items;

    IntentWithItems(Intent otherIntent, ArrayList<IntentItem> items)
    {
        this.intent = otherIntent;
        this.items = items;
    }
}
