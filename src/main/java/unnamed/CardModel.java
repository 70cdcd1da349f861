/*
 * Holds one card action and whether its pair's first button shows it.
 */
package unnamed;

final class CardModel {
   public boolean visible;
   public final abb content;

   public CardModel(abb content) {
       this.content = content;
   }
}
