package unnamed;

/**
 * Answer to a SaveUrlService request: where and how an OBML page's file can be fetched, or why
 * not.
 */
interface SaveUrlListener {
    void onSaveUrl(String url, String saveUrl, boolean obsp, long contentLength, int method, String[] headers, byte[] payload, String obspId);

    void onError(boolean disconnected, char obmlStatus, int httpStatus);
}
