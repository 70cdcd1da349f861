package com.etap;

import android.view.View;

/** Stand-in for the etap ad SDK's loaded banner ad: its view and listener. */
public class EtapBanner {
    private View view;
    private IAdListener listener;

    public View getView() {
        return view;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    /** Lets go of the listener and the view. */
    public void clean() {
        listener = null;
        view = null;
    }

    public void destroy() {
        clean();
    }
}
