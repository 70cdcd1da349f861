/*
 * Asks whether to apply a fixed default-search-engine override for the site, shown as the url's
 * scheme and host. Accepting applies the override and shows a snackbar with the new engine's url
 * when one is returned. When the checkbox is ticked, either button stores a setting for this
 * engine and notifies the engine holder's refresher. The dialog object is itself the click
 * listener for both buttons.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.opera.android.settings.SettingsManager;

public final class SearchEngineOverrideDialog implements DialogInterface.OnClickListener, ConfirmPrompt {
	private final String url;

	public SearchEngineOverrideDialog(String url) {
		this.url = url;
	}

	@Override
	public DialogHost createDialog(Context context, Tab tab) {
		OperaDialog dialog = new OperaDialog(context);
		dialog.setTitle(R.string.search_engine_override_title);
		// Only scheme and host are shown; the path and query of url are left out.
		dialog.setMessage(context.getString(R.string.search_engine_override_body, UrlUtils.scheme(url) + "://" + UrlUtils.host(url)));
		dialog.setCanceledOnTouchOutside(false);

		dialog.setCheckBox(false, R.string.search_engine_override_checkbox);
		dialog.setPositiveButton(R.string.menu_accept, this);
		dialog.setNegativeButton(R.string.deny_button, this);

		return dialog;
	}

	/**
	 * Empty: dropping the prompt changes no setting.
	 */
	@Override
	public void cancel() {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsManager.OverriddenDefaultSearchEngine engine = SettingsManager.OverriddenDefaultSearchEngine.YANDEX;

		OperaDialog myDialog = (OperaDialog) dialog;
		if (which == DialogInterface.BUTTON_POSITIVE) {
			SearchEngine searchEngine = SearchEngineManager.getInstance().setOverride(engine);
			if (searchEngine != null) {
				Snackbar.make(myDialog.getContext(), myDialog.getContext().getString(R.string.search_engine_override_toast_yandex_back, searchEngine.getUrl())).show(false);
			}
		}

		// The checkbox is read whichever button was pressed, so ticking it and denying still
		// stores the setting.
		if (myDialog.isChecked3()) {
			SearchEngineManager manager = SearchEngineManager.getInstance();
			AppEnvironment.getInstance().put(SettingsManager.OverriddenDefaultSearchEngine.getSettingKey(engine), true);
			manager.engineHolder.refresher.onChanged();
		}
		dialog.dismiss();
	}
}
