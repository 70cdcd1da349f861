package unnamed;

/** The remarks a comment report carries with the "other" reason. */
final class FeedbackData {
    final String remarks;

    FeedbackData(String remarks) {
        this.remarks = remarks;
    }
}
