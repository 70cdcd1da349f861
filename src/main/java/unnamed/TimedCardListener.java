/*
 * Callbacks for a card that finished loading and for an updated card.
 */
package unnamed;

interface TimedCardListener {
    public void onCardLoaded(TimedCard timedCard);

    public void onCardUpdated(TimedCard timedCard);
}
