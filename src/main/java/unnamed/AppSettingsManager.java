package unnamed;

import com.opera.android.settings.SettingsManager;

public final class AppSettingsManager extends SettingsManager {
    @Override
    protected final int[] getOptionLabels(String s) {
        // obml_text_size has four labels only when hasSmallestTextSize() is true, otherwise three.
        // Keys not listed here fall through to super.
        return s.equals("accept_cookies") ?
                new int[]{2131362623, 2131362624}
                : s.equals("obml_text_size") ?
                hasSmallestTextSize() ? new int[]{2131362664, 2131362663,
                2131362662, 2131362661}
                : new int[]{2131362664, 2131362663,
                2131362662}
                : s.equals("feeds") ?
                new int[]{2131362635, 2131362634}
                : s.equals("obml_protocol") ?
                new int[]{2131362657,
                        2131362658}
                : s.equals("ga_usage_statistics") ?
                new int[]{2131362694, 2131362695}
                : s.equals("personalized_ads") ?
                new int[]{2131362694, 2131362695}
                : super.getOptionLabels(s);
    }

    @Override
    public final int[] getOptionValues(String s)
    {
        // Values are each constant minus one, in the same order as the labels. app_layout starts
        // with -1, and keys not listed return null.
        return s.equals("accept_cookies") ? new int[]{CookiePolicy2.ACCEPT - 1, CookiePolicy2.DENY - 1}
               : s.equals("ga_usage_statistics") ?
               new int[]{StatisticsConsent.ENABLED - 1, StatisticsConsent.DISABLED - 1}
               : s.equals("personalized_ads") ?
               new int[]{AdsConsent.ENABLED - 1, AdsConsent.DISABLED - 1}
               : s.equals("app_layout") ? new int[]{-1,
                                                    DeviceType.PHONE - 1,
                                                    DeviceType.TABLET - 1} : null;
    }
}
