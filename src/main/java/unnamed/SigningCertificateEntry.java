package unnamed;

/**
 * One signing_certificate tag of SigningCertificateChecker's XML: a package trusted under a
 * certificate hash.
 */
final class SigningCertificateEntry {
    final String name;
    final String packageName;
    final boolean release;
    final String hash;

    SigningCertificateEntry(String name, String packageName, boolean release, String hash) {
        this.name = name;
        this.packageName = packageName;
        this.release = release;
        this.hash = hash;
    }
}
