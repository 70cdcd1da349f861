/*
 * Callback that a card view holder runs when its card's dismiss control is clicked.
 */
package unnamed;

interface CardActionListener {
    void onDismiss();
}
