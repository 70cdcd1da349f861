package unnamed;

/**
 * Lifecycle callbacks for an ad loader; its visibility listeners raise start, stop and show, and
 * attach/detach raise prepared and resume.
 */
public interface AdEvents {

    void onStart(AbstractAdLoader loader);

    void onStop(AbstractAdLoader loader);

    void onShow(AbstractAdLoader loader);

    void onPrepared(AbstractAdLoader loader);

    void onResume(AbstractAdLoader loader);

    void onError(AbstractAdLoader loader);
    void onClose(AbstractAdLoader loader);
}
