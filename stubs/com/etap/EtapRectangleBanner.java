package com.etap;

import android.view.View;

/** Stand-in for the etap ad SDK's loaded rectangle (300x250) banner ad: its view and listener. */
public class EtapRectangleBanner {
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
