// Injected into pages by BrowserTab on WebViews older than KitKat. The WebViews that this build
// runs on need no extra page support, so the script only marks the page as seen.
window.__browserLegacyScript = true;
