/*
 * Contract for a render surface host: lifecycle forwarding, its view, page attachment, touch
 * dispatch, render requests and release.
 */
package unnamed;

import android.view.View;

public interface RenderHost {
    void onPause();

    void onResume();

    View getView();

    RenderState getRenderState();

    void attachPage(PageController page);

    boolean dispatchTouch(RefreshListener2 event);

    void requestRender();

    void release();
}
