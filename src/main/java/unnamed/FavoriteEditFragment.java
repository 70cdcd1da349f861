/*
 * Edit screen for one native favorite's title and URL. newInstance stores only the favorite's id
 * in the arguments, onCreate looks it up in FavoriteManager, onCreateView fills the two fields and
 * wires the watcher and save button, and onViewCreated sets the first save-button state. Each text
 * change re-runs isInputValid, and the debounced save click writes back only the fields that
 * changed before closing. opera: URLs are shown shortened and locked unless
 * DensityUtils.showInternal is set.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.opera.android.utilities.GURL;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FavoriteEditFragment extends BaseFragment {
    protected final FavoriteManager store = FavoriteManager.getInstance();
    private final TextWatcher textWatcher = new EditTextWatcher(this);
    NativeFavoriteItem favorite;
    EditText titleEdit;
    EditText urlEdit;
    private static final Pattern OPERA_URL_PATTERN = Pattern.compile("(opera:/*[^/]+)/?");
    UrlInfo urlInfo;
    private final View.OnClickListener saveListener;
    private Button saveButton;

    public FavoriteEditFragment() {
        super(2131296616);
        saveListener = new DebouncedClickListener() {
            // create a callback to save changes if input is valid and dismiss this fragment
            @Override
            public final void onDebouncedClick(final View view) {
                // set when the changes are saved
                boolean validInput = false;
                // Invalid input leaves the fragment open and unchanged; close runs only after this
                // branch has written the edits.
                if (isInputValid()) {
                    validInput = true;
                    final String title = titleEdit.getText().toString();
                    if (!TextUtils.equals(title, favorite.getTitle())) {
                        favorite.setTitle(title);
                    }
                    if (isUrlEditable()) {
                        final String input = urlEdit.getText().toString();
                        // Compares the rebuilt URL's string form, so input that normalizes to the
                        // stored URL is not written back.
                        GURL url = UrlInfo.buildUrl(input, urlInfo);
                        // if the new and old URLs are not the same
                        if (!TextUtils.equals(url.toString(), favorite.getUrl())) {
                            favorite.setUrl(url);
                        }
                    }
                }

                // if changes were saved
                if (validInput) {
                    close();
                }
            }
        };
    }

    /**
     * opera: pages are editable only when showInternal is set.
     */
    final boolean isUrlEditable() {
        // Reads urlInfo, which is only assigned in onCreateView, so this and isInputValid must not
        // run before the view exists.
        return !StringUtils.isOperaUrl(urlInfo.displayUrl)
                   || DensityUtils.showInternal;
    }

    final void updateSaveButton() {
        // if the input is valid
        saveButton.setEnabled(isInputValid());
    }

    // checks if the url is in a correct form
    final boolean isInputValid() {
        final String urlInput = urlEdit.getText().toString();
        if (TextUtils.isEmpty(urlInput)) {
            return false;
        }
        if (isUrlEditable() && !isValidUrl(urlInput)) {
            return TextUtils.isEmpty(StringUtils.extractScheme(urlInput))
                   && isValidUrl("http://" + urlInput);
        }
        return true;
    }

    // initializes a FavoriteEditFragment with a NativeFavoriteItem
    static FavoriteEditFragment newInstance(final NativeFavoriteItem favorite) {
        final FavoriteEditFragment fragment = new FavoriteEditFragment();
        final Bundle args = new Bundle();
        args.putLong("favorite-id", favorite.getId());
        fragment.setArguments(args);
        return fragment;
    }

    // checks if the URL string is valid
    private static boolean isValidUrl(final String s) {
        final GURL url = new GURL(s);
        return GURL.nativeIsValid(url.ptr);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.favorite_edit_content, contentContainer);
        titleEdit = (EditText) contentContainer.findViewById(R.id.title_edit);
        titleEdit.setText(favorite.getTitle());
        // Watchers are added after setText so the initial fill does not call updateSaveButton
        // before saveButton is assigned.
        titleEdit.addTextChangedListener(textWatcher);
        titleEdit.setHint(R.string.favorites_settings_title_label);

        final GURL u = new GURL(favorite.getUrl());
        // Parseable URLs go through UrlInfo.of; anything else keeps the raw stored string so the
        // field can still show it.
        if (GURL.nativeIsValid(u.ptr)) {
            urlInfo = UrlInfo.of(u);
        } else {
            urlInfo = new UrlInfo(favorite.getUrl());
        }

        urlEdit = (EditText) contentContainer.findViewById(R.id.url_edit);

        // show only the leading part of opera: pages
        String urlText = urlInfo.displayUrl;
        if (StringUtils.isOperaUrl(urlText) && !DensityUtils.showInternal) {
            final Matcher m = OPERA_URL_PATTERN.matcher(urlText);
            if (m.find()) {
                urlText = m.group(1);
            }
        }

        urlEdit.setText(urlText);
        urlEdit.setEnabled(isUrlEditable());
        urlEdit.addTextChangedListener(textWatcher);
        urlEdit.setHint(R.string.favorites_settings_url_label);
        saveButton = (Button) contentContainer.findViewById(R.id.save_button);
        saveButton.setText(2131297183);
        saveButton.setOnClickListener(saveListener);
        return view;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 0 skips the lookup and leaves favorite null, yet onCreateView dereferences it, so the
        // fragment needs an id from newInstance that names a stored favorite.
        final long id = getArguments().getLong("favorite-id", 0);
        if (id != 0) {
            favorite = (NativeFavoriteItem) store.findById(id);
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned saveButton and both fields, all of which
        // updateSaveButton needs.
        updateSaveButton();
    }
}
