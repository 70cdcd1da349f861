package unnamed;

/**
 * One of the items that IntentWithItems pairs with an intent.
 */
final class IntentItem {
}
