package unnamed;

/**
 * What a downloads list may show besides its items: the speed header and the footer.
 */
public interface Permissions {
    boolean hasHeader();

    boolean canShowFooter();

    /** The plain downloads screen shows both. */
    Permissions ALL = new Permissions() {
        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public boolean canShowFooter() {
            return true;
        }
    };
}
