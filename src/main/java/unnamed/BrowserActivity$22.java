/*
 * Static lookup tables that map enum constants to case numbers 1, 2 and 3 for switch statements
 * over DisplayMode, BrowserType, DefaultBrowserAction and NewsSource. Each table is sized by its
 * enum's value count, and unassigned slots stay 0. Each assignment is wrapped so that a
 * NoSuchFieldError from a missing constant leaves only that slot at 0 and does not fail class
 * initialization.
 */
package unnamed;

final class BrowserActivity$22 {
   static final int[] $SwitchMap$unnamed$DisplayMode = new int[DisplayMode.values().length];
   static final int[] $SwitchMap$unnamed$BrowserType;
   static final int[] $SwitchMap$unnamed$DefaultBrowserAction;
   static final int[] $SwitchMap$unnamed$NewsSource;

   static {
      try {
         // DisplayMode is indexed by its constant minus one, not by ordinal, so PRIMARY and
         // SECONDARY must be at least 1 and no larger than the number of DisplayMode values.
         $SwitchMap$unnamed$DisplayMode[DisplayMode.PRIMARY - 1] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$unnamed$DisplayMode[DisplayMode.SECONDARY - 1] = 2;
      } catch (NoSuchFieldError e) {
      }

      // The tables from here on index by ordinal. For example, WebviewDirect, the third
      // BrowserType entry filled in, maps to case 3.
      $SwitchMap$unnamed$BrowserType = new int[BrowserType.values().length];

      try {
         $SwitchMap$unnamed$BrowserType[BrowserType.OBML.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$unnamed$BrowserType[BrowserType.WebviewTurbo.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$unnamed$BrowserType[BrowserType.WebviewDirect.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$DefaultBrowserAction = new int[DefaultBrowserAction.values().length];

      try {
         $SwitchMap$unnamed$DefaultBrowserAction[DefaultBrowserAction.AutomaticSetDefault.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$unnamed$DefaultBrowserAction[DefaultBrowserAction.SettingsSetDefault.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$unnamed$DefaultBrowserAction[DefaultBrowserAction.ClearDefault.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$NewsSource = new int[NewsSource.values().length];

      try {
         $SwitchMap$unnamed$NewsSource[NewsSource.NewsFeed.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$unnamed$NewsSource[NewsSource.Discover.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
   }
}
