package unnamed;

/**
 * The choice made on the language card: English (SENT), Tamil (ARCHIVED), Hindi (READ), or "not
 * now" (DRAFT).
 */
enum StageCode {
    SENT,
    ARCHIVED,
    READ,
    DRAFT
}
