/*
 * Callback interface whose single method receives an int index.
 */
package unnamed;

public interface IndexListener {
   void onSelected(int index);
}
