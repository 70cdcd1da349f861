package unnamed;

import android.view.View;

/** Puts a view on its own drawing layer (LayerHelper's provider hands one out). */
public interface LayerHandle {
    void apply(View view);
}
