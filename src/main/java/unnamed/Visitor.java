/*
 * Single callback that forEachView calls for each matching view.
 */
package unnamed;

public interface Visitor<T> {
  void accept(T view);
}
