/*
 * Callback that RadioChoiceDialog invokes with the chosen entry on dismiss.
 */
package unnamed;

public abstract interface OnChoiceSelectedListener
{
  public abstract void onChoiceSelected(KeyValue choice);
}
