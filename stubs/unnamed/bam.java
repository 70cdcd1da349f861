package unnamed;

/** Stand-in for the Google Mobile Ads SDK's AdRequest.Builder (obfuscated name bam); a() builds. */
public class bam {
    public bam a() {
        return this;
    }
}
