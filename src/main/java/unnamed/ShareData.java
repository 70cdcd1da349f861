package unnamed;

/** The body of a posted comment: its text and the article's title and address. */
final class ShareData {
    final String content;
    final String title;
    final String originUrl;

    ShareData(String content, String title, String originUrl) {
        this.content = content;
        this.title = title;
        this.originUrl = originUrl;
    }
}
