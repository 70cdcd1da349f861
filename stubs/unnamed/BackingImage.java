// Stand-in for the native image store behind a NativeImage (libmini tiles), which cannot be had:
// the type only, since nothing reads a backing image on the Java side.
package unnamed;

public interface BackingImage {
}
