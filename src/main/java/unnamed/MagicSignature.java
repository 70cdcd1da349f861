/*
 * Holds one signature: a MIME type with mask and pattern arrays of equal length, plus the sniffer
 * that created it.
 */
package unnamed;

public final class MagicSignature {
    public final int[] mask;
    public final int[] pattern;
    public final String mimeType;
    final MimeSniffer owner;

    MagicSignature(MimeSniffer owner, String mimeType, int[] mask, int[] pattern) {
        this.owner = owner;
        this.mask = mask;
        this.pattern = pattern;
        this.mimeType = mimeType;
    }
}
