/*
 * Supplies per-setting label resource ids and stored option values for the settings dialogs. Keys
 * it does not handle fall back to the base manager for labels and get null for values.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

public final class OptionsSettingsManager extends SettingsManager {
    @Override
    protected final int[] getSettingIds(String settingName) {
        if (settingName.equals("accept_cookies")) {
            return new int[]{R.string.setting_accept_cookies_item,
                    R.string.setting_no_cookies_item};
        }

        if (settingName.equals("obml_text_size")) {
            // Text size offers a fourth, small option only when small text size is supported.
            return isSmallTextSizeSupported()
                    ? new int[]{R.string.setting_text_size_large_item,
                    R.string.setting_text_size_medium_item,
                    R.string.setting_text_size_normal_item,
                    R.string.setting_text_size_small_item}
                    : new int[]{R.string.setting_text_size_large_item,
                    R.string.setting_text_size_medium_item,
                    R.string.setting_text_size_normal_item};
        }
        if (settingName.equals("feeds")) {
            return new int[]{R.string.setting_feeds_manual_item,
                    R.string.setting_feeds_automatic_item};
        }

        if (settingName.equals("obml_protocol")) {
            return new int[]{R.string.setting_ou_obml_protocol_on_item,
                    R.string.setting_ou_obml_protocol_off_item};
        }
        if (settingName.equals("ga_usage_statistics")) {
            return new int[]{R.string.setting_send_statistics_item,
                    R.string.setting_dont_send_statistics_item};
        }
        return super.getSettingIds(settingName);
    }

    @Override
    public final int[] getOptionValues(String settingName) {
        if (settingName.equals("accept_cookies")) {
            // Stored values are the policy constants minus one, in the same order as the labels;
            // SettingChoiceDialog compares them with the saved int.
            return new int[]{CookiePolicy.ACCEPT - 1, CookiePolicy.BLOCK - 1};
        }

        if (settingName.equals("ga_usage_statistics")) {
            return new int[]{StatisticsPolicy.SEND - 1, StatisticsPolicy.DONT_SEND - 1};
        }

        if (settingName.equals("app_layout")) {
            // The first entry is -1, so SettingChoiceDialog adds no button for its label and shows
            // only the two image modes.
            return new int[]{-1, ImageMode.STANDARD - 1, ImageMode.ALTERNATIVE - 1};
        }
        // Null makes SettingChoiceDialog use each option's index as its value.
        return null;
    }
}
