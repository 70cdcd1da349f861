/*
 * Renderer callbacks for the MiniGLView surface that pass frames to the current PageController.
 * Methods that touch pageRenderer are synchronized, so setPageRenderer cannot swap the page in the
 * middle of a frame. On surface creation it reads the GPU vendor and renderer strings on the GL
 * thread and hands them to the UI thread.
 */
package unnamed;

import com.opera.android.browser.obml.MiniGLView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public final class GlRenderer implements GlSurfaceCallbacks {
    private final MiniGLView view;
    private PageController pageRenderer;
    private EGLContext eglContext = null;
    private FrameLogger debugLogger;

    public GlRenderer(MiniGLView view) {
        super();
        this.view = view;
    }

    public final synchronized void setPageRenderer(PageController renderer) {
        this.pageRenderer = renderer;
    }

    @Override
    public final synchronized void onSurfaceCreated(GL10 gl, int width, int height) {
        PageController.drawToPixels(this.view, width, height);
        eglContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();

        final GpuInfo pair = new GpuInfo(
                gl.glGetString(GL10.GL_VENDOR),
                gl.glGetString(GL10.GL_RENDERER));
        // The GL strings can only be read while the context is current, but the store is updated
        // on the view's thread; a waiting callback fires once and is then cleared so it cannot run
        // twice.
        view.post(new Runnable() {
            @Override
            public final void run() {
                final GpuInfoStore action = AppServices.getAccountStore();

                action.gpuInfo = pair;

                if (action.pendingCallback != null) {
                    action.pendingCallback.onReady();
                    action.pendingCallback = null;
                }
            }
        });
    }

    @Override
    public final synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        PageController.setViewportSize(width, height);
    }

    @Override
    public final void onSurfaceResized(GL10 gl, int width, int height, boolean resized) {
        // Not synchronized itself; the lock is taken inside onSurfaceChanged.
        onSurfaceChanged(gl, width, height);
    }

    @Override
    public final synchronized void onDrawFrame(GL10 unused) {
        final PageController r = pageRenderer;

        if (r != null) {
            r.clearNative();

            if (FrameLogger.enabled) {
                if (debugLogger == null) {
                    debugLogger = new FrameLogger("MiniRenderer", view);
                }
                debugLogger.onFrame();
            }

            // Hands the page to the render handler as a message with what 3, delayed by 1 ms,
            // instead of rendering here.
            PageController.renderHandler.sendMessageDelayed(PageController.renderHandler.obtainMessage(3, r), 1L);
        }
    }
}
