package unnamed;

/**
 * Stand-in for the browser server's save-URL service, reached through the native OBML client,
 * which is not rebuilt. No server answers here, so no request can be made: request returns null
 * and an OBML download that needs a save URL fails as disconnected.
 */
final class SaveUrlService {
    private static final SaveUrlService instance = new SaveUrlService();

    static SaveUrlService getInstance() {
        return instance;
    }

    SaveUrlRequest request(String url, int origin, int cookieHandle, SaveUrlListener listener) {
        return null;
    }
}
