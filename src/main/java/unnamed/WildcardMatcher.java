/*
 * Tests whether a whole byte string matches a pattern in which '*' stands for any run of bytes and
 * '^' for one separator byte or the end of the string. Every other byte must match exactly. '*' is
 * handled by trying each later position recursively.
 */
package unnamed;

final class WildcardMatcher {
    // One bit per byte value; set for characters that do not count as separators for '^'
    private static final int[] charBitmap = new int[]{0x0, 0x3FF6020, -0x78000002, 0x7FFFFFE, 0x0, 0x0, 0x0, 0x0};

    public static boolean matches(ByteSlice pArray, ByteSlice hArray) {
        // The pattern comes first and the host second; both are scanned over the full length of
        // their backing arrays.
        return WildcardMatcher.matchFrom(hArray, 0, hArray.bytes.length, pArray, 0, pArray.bytes.length);
    }

    private static boolean matchFrom(ByteSlice hostChars, int hostStart, int hostEnd, ByteSlice patterns, int patternStart, int patternEnd) {
        while (patternStart < patternEnd) {
            switch (patterns.bytes[patternStart]) {
                case '*': {
                    while (patternStart < patternEnd && patterns.bytes[patternStart] == '*') ++patternStart;
                    if (patternStart == patternEnd) {
                        return true;
                    }
                    // Positions run up to hostEnd itself, so a '^' after the stars can still match
                    // the end. Example: "a*c" against "abc" skips 'b' and succeeds from position
                    // 2.
                    for (; hostStart <= hostEnd; ++hostStart) {
                        if ((patterns.bytes[patternStart] == '^' || hostStart < hostEnd && hostChars.bytes[hostStart] == patterns.bytes[patternStart])
                                && WildcardMatcher.matchFrom(hostChars, hostStart, hostEnd, patterns, patternStart, patternEnd)) {
                            return true;
                        }
                    }
                    return false;
                }
                case '^': {
                    int currentHostPos = hostStart;
                    // At the end of the host only '^' and '*' may remain, so "ab^" matches "ab".
                    if (currentHostPos >= hostEnd) {
                        while (patternStart < patternEnd && (patterns.bytes[patternStart] == '^' || patterns.bytes[patternStart] == '*')) ++patternStart;
                        return patternStart == patternEnd;
                    }
                    byte ch = hostChars.bytes[currentHostPos];
                    // The byte picks one of the eight table ints by its top three bits, and a bit
                    // within that int by its low five. A clear bit counts as a separator and
                    // consumes one byte.
                    int patBit = 1 << (ch & 31);
                    int patIdx = (ch & 0xFF) >> 5;
                    if ((patBit & WildcardMatcher.charBitmap[patIdx]) == 0) {
                        hostStart = currentHostPos + 1;
                        break;
                    }
                    return false;
                }
                default: {
                    if (hostStart >= hostEnd || patterns.bytes[patternStart] != hostChars.bytes[hostStart]) {
                        return false;
                    }
                    hostStart = hostStart + 1;
                }
            }
            patternStart = patternStart + 1;
        }
        // Reaching the end of the pattern is a match only if the host is used up too.
        return hostStart == hostEnd;
    }
}
