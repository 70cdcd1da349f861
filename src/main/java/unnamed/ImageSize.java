/*
 * Five image size tiers, smallest first, each mapped to a URL suffix in ImageUrls.
 */
package unnamed;

enum ImageSize {
    Medium, Large, XLarge, XXLarge, XXXLarge;
}
