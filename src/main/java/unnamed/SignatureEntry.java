package unnamed;

/**
 * One known signing certificate from the signatures XML: who it belongs to, the package it signs,
 * whether it signs release builds, and the certificate as Base64 without whitespace.
 */
final class SignatureEntry {
    final String name;
    final String packageName;
    final boolean release;
    final String certificate;

    SignatureEntry(String name, String packageName, boolean release, String certificate) {
        this.name = name;
        this.packageName = packageName;
        this.release = release;
        this.certificate = certificate;
    }
}
