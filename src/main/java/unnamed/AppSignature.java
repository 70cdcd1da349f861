package unnamed;

/**
 * An APK's signature.
 */
public final class AppSignature {
  public final String packageName;
  public final long versionCode;
  public final byte[] signature;

  private String cachedHash;

  /**
   * The array is kept as passed; changing it after the hash is cached leaves the hash unchanged.
   */
  private AppSignature(String packageName, byte[] signature, long versionCode) {
    this.packageName = packageName;
    this.signature = signature;
    this.versionCode = versionCode;
  }

  /**
   * The hash of the signature, computed once and cached.
   */
  public final String getHash() {
    // Locks on the signature array so concurrent callers compute the hash only once and all see
    // the same value.
    synchronized (signature) {
      if (cachedHash == null) {
        cachedHash = IoUtils.toHexString(IoUtils.digest(signature));
      }
      return cachedHash;
    }
  }

  /**
   * Creates a new {@link AppSignature} instance.
   *
   * <p> The hash value is calculated lazily.
   *
   * @param packageName the name of the package.
   * @param signature the raw signature of the package.
   * @param versionCode the version code of the package.
   * @return a new {@link AppSignature} instance.
   */
  public static AppSignature create(String packageName, byte[] signature, long versionCode) {
    return new AppSignature(packageName, signature, versionCode);
  }
}
