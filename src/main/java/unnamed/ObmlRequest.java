package unnamed;

/**
 * The request object the OBML native side asks PageController.createRequest for (not the
 * NavigationRequest event): the page it belongs to and the values the native side passed in,
 * which it reads back.
 */
final class ObmlRequest {
    final PageController page;
    final boolean isPost;
    final boolean isReload;
    final boolean canSave;
    final boolean showContact;
    final String cid;
    final String contact;
    final String emails;
    final String originalRequest;
    final int uid;
    final int numericAppName;

    ObmlRequest(PageController page, boolean isPost, boolean isReload, boolean canSave, boolean showContact,
            String cid, String contact, String emails, String originalRequest, int uid, int numericAppName) {
        this.page = page;
        this.isPost = isPost;
        this.isReload = isReload;
        this.canSave = canSave;
        this.showContact = showContact;
        this.cid = cid;
        this.contact = contact;
        this.emails = emails;
        this.originalRequest = originalRequest;
        this.uid = uid;
        this.numericAppName = numericAppName;
    }
}
