/*
 * Yes/no gate that BannerController consults before showing banners.
 */
package unnamed;

interface Eligibility {
    boolean check();
}
