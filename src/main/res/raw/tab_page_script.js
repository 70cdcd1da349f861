// TabHostHelper's page script, injected into each finished page while the helper is enabled. It
// only marks the page as seen.
window.__browserTabScript = true;
