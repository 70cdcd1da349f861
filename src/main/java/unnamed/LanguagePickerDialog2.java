/*
 * Shows a horizontal list of providers plus a label that picks a fallback provider. The list is
 * the regional one when the locale last reported by the news manager equals one of the
 * supportedLocales pairs, and the global one otherwise. The dialog observes the news manager from
 * onCreate until onDestroy. onChanged only stores the locale, and onCreateView reads it once, so a
 * locale that arrives after the view is built does not change the list. Choosing an item or
 * tapping the label dismisses the dialog and reports the provider; cancelling reports dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.StylingTextView;

import java.util.Arrays;
import java.util.List;

public final class LanguagePickerDialog2 extends BaseDialogFragment implements ValueObserver, ItemSelectListener {
	private LanguageProviderAdapter adapter;
	/**
	 * Pairs are compared with KeyValue.equals against the stored locale; any pair not listed, or
	 * no locale yet, selects the global providers.
	 */
	private static final List<KeyValue> supportedLocales = Arrays.asList(
			new KeyValue("ru", "ru"),
			new KeyValue("ua", "ru"),
			new KeyValue("ua", "uk"));
	/**
	 * Set by the caller; while it is null, selections and cancels are not reported.
	 */
	LanguagePickerListener listener;
	private RecyclerView recyclerView;
	private View rootView;
	private StylingTextView selectedLabel;
	private KeyValue selectedLocale;
	/**
	 * In this dialog it only supplies the fallback provider for the label tap.
	 */
	final SyncProviderList model = new SyncProviderList();

	public static LanguagePickerDialog2 newInstance() {
		return new LanguagePickerDialog2();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogStyle(R.style.LanguagePickerDialog);
		AppServices.getNewsManager().addObserver(this);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog, container, false);
		inflater.inflate(R.layout.comment_panel_layout, (ViewGroup) rootView.findViewById(R.id.container));
		rootView.findViewById(R.id.dialog_title).setVisibility(View.GONE);

		selectedLabel = rootView.findViewById(R.id.comment_panel);
		selectedLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The label tap takes the model's fallback provider and reports it through the
				// same path as a list selection.
				SyncProvider chosenLocale = LanguagePickerDialog2.this.model.getFallbackProvider();
				dismissWith(chosenLocale);
			}
		});

		adapter = new LanguageProviderAdapter(getContext(), this);
		recyclerView = rootView.findViewById(R.id.comment_recycler_view);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);

		HorizontalSpacingDecoration itemDecoration = new HorizontalSpacingDecoration();
		recyclerView.addItemDecoration(itemDecoration);

		recyclerView.setAdapter(this.adapter);

		// Regional providers are offered only for the listed country and language pairs
		boolean globalLangSupported = false;
		// A null locale means no locale event has arrived yet, which leads to the global list.
		if (selectedLocale != null) {
			for (KeyValue locale : supportedLocales) {
				if (selectedLocale.equals(locale)) {
					globalLangSupported = true;
					break;
				}
			}
		}

		if (globalLangSupported) {
			adapter.setItems(SyncProviderList.getRegionalProviders());
		} else {
			adapter.setItems(SyncProviderList.getGlobalProviders());
		}

		return rootView;
	}

	private void dismissWith(SyncProvider locale) {
		// The dialog is dismissed before the listener is told, and a null listener only dismisses.
		dismiss();
		if (listener != null) {
			listener.onSelected(locale);
		}
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			listener.onDismissed();
		}
	}

	@Override
	public final void onChanged(Object value) {
		LocaleState eventLocale = (LocaleState) value;
		if (eventLocale != null) {
			// Null events are ignored and the previous locale is kept.
			selectedLocale = eventLocale.locale;
		}
	}

	@Override
	public final void onItemSelected(SyncProvider locale) {
		dismissWith(locale);
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onDestroy() {
		// Paired with addObserver in onCreate, so locale events stop once the dialog is destroyed.
		AppServices.getNewsManager().removeObserver(this);
		super.onDestroy();
	}
}
