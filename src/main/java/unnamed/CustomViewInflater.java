/*
 * Builds a dialog's custom content into the given container. The dialog calls it once its content
 * container exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface CustomViewInflater {

	void inflateInto(OperaDialog dialog, LayoutInflater layoutInflater, ViewGroup group);
}
