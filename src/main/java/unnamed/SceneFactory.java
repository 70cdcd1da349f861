/*
 * Creates a value of type T from a fragment. The transitions use it to build scene view groups.
 */
package unnamed;

import android.support.v4.app.Fragment;

interface SceneFactory<T> {

    T create(Fragment fragment);

}
