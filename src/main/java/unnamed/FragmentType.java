/*
 * Names each startup step so that StartupFragment can tag its foreground and background log
 * records.
 */
package unnamed;

enum FragmentType {
    AD_BLOCK, EULA, INSTALL, LANG, PERSONALIZED_ADS, PRIVACY, UPGRADE
}
