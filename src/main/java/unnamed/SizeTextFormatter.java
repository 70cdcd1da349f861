/*
 * Produces text, such as the image URL IconLayout requests, for a given width and height in
 * pixels.
 */
package unnamed;

public interface SizeTextFormatter {
  String format(int width, int height);
}
