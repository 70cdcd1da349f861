/*
 * Event listing cards newly reported as seen; CardsFeedPresenter.emitNewCards posts it.
 */
package unnamed;

import java.util.List;

public class CardListUpdate {
   public final List<NewsItem> cards;

   CardListUpdate(List<NewsItem> cards) {
      this.cards = cards;
   }
}
