/*
 * Callback that receives one Publisher object per news entry through onNewsEntry.
 */
package unnamed;

public interface NewsEntryListener {

    void onNewsEntry(Publisher entry);

}
