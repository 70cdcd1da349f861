package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Makes a plain holder of one layout for one view type. */
public final class SingleViewHolderFactory implements ViewHolderFactory2 {
    private final int viewType;
    private final int layout;

    public SingleViewHolderFactory(int viewType, int layout) {
        this.viewType = viewType;
        this.layout = layout;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int type) {
        if (type != viewType) return null;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }
}
