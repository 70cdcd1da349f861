/*
 * Wraps a JsResult so the tab listener can end an alert, confirm or before-unload dialog; confirm
 * ignores its text, and isHandled always returns true.
 */
package unnamed;

import android.webkit.JsResult;

final class JsAlertResult
  implements JsDialogResult
{
  final ChromeClientBridge bridge;
  private final JsResult result;

  public JsAlertResult(ChromeClientBridge paramChromeClientBridge, JsResult paramJsResult)
  {
    this.bridge = paramChromeClientBridge;
    this.result = paramJsResult;
  }

  @Override
  public final void confirm(String paramString)
  {
    this.result.confirm();
  }

  @Override
  public final void cancel()
  {
    this.result.cancel();
  }

  @Override
  public final boolean isHandled()
  {
    return true;
  }
}
