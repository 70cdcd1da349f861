/*
 * Supplies the string-resource labels and the stored integer values for several multiple-choice
 * settings, chosen by comparing the setting key. For accept_cookies, ga_usage_statistics and
 * personalized_ads, both methods return two entries in the same order, so a label and its value
 * share an index. Keys not matched in getOptionLabels go to the parent manager.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

public final class AppSettingsManager extends SettingsManager {
    @Override
    protected final int[] getOptionLabels(String s) {
        return s.equals("accept_cookies") ?
                new int[]{R.string.setting_accept_cookies_item, R.string.setting_no_cookies_item}
                : s.equals("obml_text_size") ?
                hasSmallestTextSize() ? new int[]{R.string.setting_text_size_large_item, R.string.setting_text_size_medium_item,
                R.string.setting_text_size_normal_item, R.string.setting_text_size_small_item}
                : new int[]{R.string.setting_text_size_large_item, R.string.setting_text_size_medium_item,
                R.string.setting_text_size_normal_item}
                : s.equals("feeds") ?
                new int[]{R.string.setting_feeds_manual_item, R.string.setting_feeds_automatic_item}
                : s.equals("obml_protocol") ?
                new int[]{R.string.setting_ou_obml_protocol_on_item,
                        R.string.setting_ou_obml_protocol_off_item}
                : s.equals("ga_usage_statistics") ?
                new int[]{R.string.setting_send_statistics_item, R.string.setting_dont_send_statistics_item}
                : s.equals("personalized_ads") ?
                new int[]{R.string.setting_send_statistics_item, R.string.setting_dont_send_statistics_item}
                : super.getOptionLabels(s);
    }

    @Override
    public final int[] getOptionValues(String s)
    {
        // Each value is a constant minus one, and app_layout starts with a literal -1 before its
        // two device types. Unlike getOptionLabels, keys not listed here return null instead of
        // asking the parent.
        return s.equals("accept_cookies") ? new int[]{CookieMode.ACCEPT - 1, CookieMode.DENY - 1}
               : s.equals("ga_usage_statistics") ?
               new int[]{StatisticsConsent.ENABLED - 1, StatisticsConsent.DISABLED - 1}
               : s.equals("personalized_ads") ?
               new int[]{AdsConsent.ENABLED - 1, AdsConsent.DISABLED - 1}
               : s.equals("app_layout") ? new int[]{-1,
                                                    DeviceType.PHONE - 1,
                                                    DeviceType.TABLET - 1} : null;
    }
}
