/*
 * Wraps a JsPromptResult so the tab listener can end a JavaScript prompt: confirm returns the
 * entered text to the page, cancel aborts it, and isHandled always returns true.
 */
package unnamed;

import android.webkit.JsPromptResult;

final class JsPromptResultHolder
  implements JsDialogResult
{
  final ChromeClientBridge bridge;
  private final JsPromptResult result;

  public JsPromptResultHolder(ChromeClientBridge paramChromeClientBridge, JsPromptResult paramJsPromptResult)
  {
    this.bridge = paramChromeClientBridge;
    this.result = paramJsPromptResult;
  }

  @Override
  public final void confirm(String paramString)
  {
    this.result.confirm(paramString);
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
