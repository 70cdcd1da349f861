/*
 * Shows a panel that lets the user choose the folder and file name for a pending download, then
 * save it, open or play it, or cancel. onCreateView looks for an earlier completed download with
 * the same URL and file name. It then builds the option rows to match, and it may save right away
 * when the "downloads_confirm_all" setting is off and the location validates. The save rows go
 * through requestSave, which asks for storage permission, and then save. save validates the folder
 * and free space, settles name clashes, sets the item's file and closes the panel through
 * setState. When validation fails, showError slides open a frame holding a folder row and, when
 * available, a storage-settings row. onDestroy reports the close action and the usage flags of
 * those rows as one event.
 */
package unnamed;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.settings.SettingsManager;

import java.util.Collections;

/**
 * The fragment is also the InputFilter of the name field, so filter() trims typed text to a legal
 * file name of at most FILENAME_BYTE_LIMIT bytes in total.
 */
public final class DownloadLocationFragment extends BackHandlingFragment implements InputFilter{

   /**
    * The download being placed. Only newInstance sets it, and nearly every method reads it, so the
    * fragment must be built through newInstance.
    */
   DownloadItem item;

   /**
    * A finished download of the same file, if there is one
    */
   DownloadItem destinationItem;

   /**
    * The limit counts the bytes of the whole name as measured by DownloadUtils.getByteLength, not
    * its characters.
    */
   private static final int FILENAME_BYTE_LIMIT = 255;

   /**
    * Sent by ordinal in onDestroy. It stays DISMISSED unless setState records another action.
    */
   private CloseAction state = CloseAction.DISMISSED;

   // Reported when the panel closes; null when the option was never offered
   Boolean pickedFromDialog;
   /**
    * Set together with pickedFromDialog the first time the path menu opens, and set to true when
    * its text entry is chosen.
    */
   Boolean editedPath;
   /**
    * Becomes false the first time the error frame opens and true when its folder row is tapped. It
    * stays null if the frame never opened.
    */
   Boolean openedFiles;
   /**
    * Becomes false on the first error reveal only when the settings row exists. It becomes true
    * when that row is tapped.
    */
   Boolean openedSettings;

   DialogContainer container;
   /**
    * Taken from the host activity in onAttach, which casts the activity to BrowserActivity.
    */
   SoftInputModeController selectionController;
   /**
    * Registered in onCreate. It is null again after unregisterEvents.
    */
   private DownloadEventSubscriber busSubscriber;

   /**
    * A folder picked in the system picker replaces the current folder and is validated at once, so
    * the error frame opens or closes to match.
    */
   final FilePickerHandler locationPicker = new FilePickerHandler(new FileSelectionListener() {
      @Override
      public void onFileSelected(OperaFile file) {
         selectedLocation = file;
         validateSelection();
      }
   });
   /**
    * The overwrite dialog while it is on screen. Its dismiss override clears this field, and
    * onDestroyView cancels a dialog that is still open.
    */
   OperaDialog popupDialog;

   /**
    * At most one of pathSummaryView and pathEditPanel is visible at a time, and isEditing reads
    * pathEditPanel. confirmButton exists only when an earlier copy was found.
    */
   View pathSummaryView, pathEditPanel, clearButton, confirmButton;
   /**
    * lastOption's description view holds the error text. storageOption exists only for large files
    * on an unmetered network.
    */
   private View storageOption, lastOption;
   /**
    * Looked up on the first call to startEditing, so it is null until the user first edits the
    * name.
    */
   ObservableEditText pathInput;
   TextView pathHintView;

   private LinearLayout optionsContainer;
   /**
    * Holds the hidden rows. Its height is animated between 0 and optionsHeight.
    */
   FrameLayout optionsFrame;

   /**
    * When null, getPath falls back to the item's own file name.
    */
   private String pendingPath;
   /**
    * Row height times row count. For example, with a 48 px row height and both rows present it is
    * 96 px.
    */
   private int optionsHeight;
   /**
    * Kept so that a running expand or collapse can be stopped before a new one starts.
    */
   ValueAnimator expandAnimator;

   /**
    * Null means no error is shown. showError compares the new message against it.
    */
   private String errorMessage;

   DownloadLocationListener resultListener;
   /**
    * True only when the storage-settings row was added. It decides whether openedSettings is
    * reported as false or left null.
    */
   private boolean hasSettingsIntent;
   private boolean wasPaused;
   private boolean resumedFromPause;
   /**
    * Chooses in hidePathEditor whether the soft input mode is reapplied around hiding the
    * keyboard.
    */
   boolean fromKeyboard;
   /**
    * Save swaps in a slide provider for the animated close, and onCreate sets the default
    * provider.
    */
   final ViewAnimationHelper transitionHelper = new ViewAnimationHelper();

   /**
    * Null until the picker returns a folder. getSelectedFile prefers it over the other sources.
    */
   OperaFile selectedLocation;

   /**
    * The backend is kept as its ordinal under "type" in the arguments, and the play handlers turn
    * it back with BackendKind.values(). The item and the listener are held as plain fields.
    */
   public static DownloadLocationFragment newInstance(DownloadItem item, BackendKind backend,
                                      DownloadLocationListener resultListener) {
      final DownloadLocationFragment fragment = new DownloadLocationFragment();
      fragment.resultListener = resultListener;
      fragment.item = item;
      final Bundle bundle = new Bundle();
      bundle.putInt("type", backend.ordinal());
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Returns 40 MiB (41,943,040 bytes) when settings flag 2 is set and 15 MiB (15,728,640 bytes)
    * otherwise.
    */
   public static long getSizeLimit() {
      final DiscoverSettingsData settings =
      (DiscoverSettingsData) DiscoverSettingsCache.getInstance().getData();
      return settings.hasFlag(2)
      ? 40 * 1024 * 1024
      : 15 * 1024 * 1024;
   }

   /**
    * Clearing busSubscriber lets both save and onDestroy() call this without unregistering twice.
    */
   final void unregisterEvents() {
      // The null check makes a second call a no-op.
      if (busSubscriber != null) {
         EventBus.unregister(busSubscriber);
         busSubscriber = null;
      }
   }

   private boolean isTooLarge() {
      // For example, a 20 MiB item counts as too large when flag 2 is clear, but not when it is
      // set. Because the limit is positive, a size of zero or less never counts.
      return item.getSize() >= getSizeLimit();
   }

   /**
    * Refreshes the name line and the size line. The size line is hidden when the size is not
    * positive and the item has no failure.
    */
   final void updateSizeInfo() {
      updatePathText();

      final long size = item.getSize();
      final boolean hasError = DownloadError.isFailure(item.getError());

      final StylingTextView view =
      (StylingTextView) container.findViewById(R.id.number_of_bytes);

      if (size > 0 || hasError) {
         view.setVisibility(View.VISIBLE);

         if (hasError) {
            view.setDrawables(
            ResourceUtils.getDrawable(getContext(), R.drawable.purple_error_icon),
            null, true);
         }
         else {
            view.setDrawables(null, null, true);
         }

         // With a failure and a size of 2 MB, a left-to-right layout shows the canceled string, a
         // bullet, then the formatted size. Right-to-left reverses the order.
         final String sizeMessage = hasError
         ? getString(R.string.download_details_canceled)
         : "";
         final String sizeString = size > 0
         ? Formatter.formatShortFileSize(getContext(), size)
         : "";

         // In RTL layouts the size and the message swap places
         final boolean rtl = AppUtils.isRtl(view);
         String first = rtl ? sizeString : sizeMessage;
         String second = rtl ? sizeMessage : sizeString;

         StringBuilder builder = new StringBuilder();

         if (!TextUtils.isEmpty(first))
            builder.append(first);

         // The bullet is added only when both parts are non-empty, so a lone part shows without a
         // separator.
         if (!TextUtils.isEmpty(second)) {
            if (builder.length() > 0) {
               builder.append(" \u2022 ");
            }
            builder.append(second);
         }

         view.setText(builder.toString());
      }
      else {
         view.setVisibility(View.GONE);
      }
   }

   private void updatePathText() {
      ((TextView) container.findViewById(R.id.download_details_path))
      .setText(this.getPath());
   }

   /**
    * The chosen file name, the download's own name until another one is set
    */
   final String getPath() {
      // Returns the name chosen in the editor or by a save option. Otherwise it returns the item's
      // current file name.
      return pendingPath == null
      ? item.file.getName()
      : pendingPath;
   }

   /**
    * The parent directory of the destination file
    */
   final OperaFile getSelectedFile() {
      // The folder is chosen in this order: the picked folder, then the item file's parent, then
      // the download folder from settings.
      if (selectedLocation != null) {
         return selectedLocation;
      }
      final OperaFile parent = item.file.getParent();
      return parent != null
      ? parent
      : AppEnvironment.getSettingsManager().getDownloadFolder();
   }

   /**
    * Checks only when read permission is already granted. Otherwise it returns true and leaves any
    * shown error alone. On failure it shows the error and returns false.
    */
   final boolean validateSelection() {
      AppContext.getPermissionManager();
      if (PermissionManager.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
         // verify the directory
         final OperaFile destination = getSelectedFile();
         // The folder passes only if it exists and is either readable or reported by isMissing.
         boolean valid = destination.canRead() || destination.isMissing();
         valid = valid && destination.exists();

         if (!valid) {
            showError(getString(R.string.invalid_download_location));
            return false;
         }

         // verify space
         final long sizeLimit = item.getRemainingBytes();
         long available;
         if (sizeLimit > 0
         && (available = AppUtils.getFreeSpace(getContext(), getSelectedFile().getUri())) >= 0
         && sizeLimit > available) {
            showError(getString(R.string.not_enough_space));
            return false;
         }

         // Clears any shown error, which collapses the frame if it was open.
         showError(null);
      }
      return true;
   }

   final boolean isEditing() {
      return pathEditPanel.getVisibility() == View.VISIBLE;
   }

   /**
    * Inflates one row, adds it to the given container and sets its icon and label. The caller
    * attaches the click handler.
    */
   private View createOption(LayoutInflater inflater, ViewGroup container,
                     int iconId, int labelId, int descriptionId) {
      final View option = inflater.inflate(R.layout.download_location_option,
                        container, false);
      container.addView(option);
      ((ImageView) option.findViewById(R.id.download_option_icon))
      .setImageResource(iconId);
      ((TextView) option.findViewById(R.id.download_option_label))
      .setText(getResources().getString(labelId));

      if (descriptionId != 0) { // the description stays hidden when zero
         final TextView descriptionLabel =
         (TextView) option.findViewById(R.id.download_option_description);
         descriptionLabel.setText(getResources().getString(descriptionId));
         descriptionLabel.setVisibility(View.VISIBLE);
      }
      return option;
   }

   /**
    * Builds a save row. Its runnable runs first, then the save request with the row's overwrite
    * flag, animated.
    */
   private View createActionOption(LayoutInflater inflater,
                           ViewGroup container, final int textId,
                           final int iconId,
                           final boolean overwrite,
                           final Runnable runnable) {
      final View option = createOption(inflater, container, iconId, textId, 0);
      // Computed once when the row is built. Each click then passes it to save as largeFile.
      final boolean blocked = isTooLarge()
      && AppContext.getConnectivity().getNetworkSnapshot().isMetered();
      option.setOnClickListener(new DebouncedClickListener() {
         @Override
         public void onDebouncedClick(View v) {
            if (runnable != null) {
               runnable.run();
            }
            requestSave(overwrite, true, blocked);
         }
      });
      return option;
   }

   /**
    * save runs only after storage permission is granted. A denial leaves the panel as it is.
    */
   private void requestSave(final boolean overwrite, final boolean animated, final boolean largeFile) {
      AppContext.getPermissionManager().requestStorage(new PermissionResultListener() {
         @Override
         public void onResult(boolean granted) {
            if (granted) {
               save(overwrite, animated, largeFile);
            }
         }
      });
   }

   /**
    * Besides the row clicks, the overwrite dialog's listener and the auto-save in onCreateView can
    * also call this.
    */
   void save(boolean overwrite, boolean animated, boolean largeFile) {
      if (!validateSelection()) {
         return;
      }
      final DownloadListManager dlManager = AppContext.getDownloadManager();
      // compose the file path
      final String name = getPath();
      // The name is sanitized again because pendingPath can come from the item's name or a
      // generated unique name, not just the filtered field.
      final OperaFile destination = OperaFile.resolve(getSelectedFile(),
                                DownloadUtils.sanitizeFileName(name));

      // another download that writes to the destination file
      final DownloadItem conflict =
      dlManager.findNextDownload(destination, item);
      final boolean duplicate = destination.canRead();
      final boolean otherDownload = (conflict != null) && (conflict != item);

      // When the file does not exist yet, another download aimed at it is cancelled so that only
      // this item writes there.
      if (otherDownload && !duplicate) {
         dlManager.cancelDownload(conflict);
      }

      if (duplicate) {
         // Without overwrite, an existing file raises a yes/cancel dialog. Both buttons go to
         // DeleteConfirmListener, and save returns here until the user answers.
         if (!overwrite) {
            // ask if we want to overwrite
            final OperaDialog dialog = new OperaDialog(getContext()) {
               @Override
               public void dismiss() {
                  popupDialog = null;
                  super.dismiss();
               }
            };
            final DeleteConfirmListener countdown =
            new DeleteConfirmListener(DownloadLocationFragment.this, animated, largeFile, (byte) 0);
            dialog.setPositiveButton(R.string.yes, countdown);
            dialog.setNegativeButton(R.string.cancel, countdown);
            dialog.setTitle(R.string.existing_file_title);
            dialog.setMessageFormat(R.string.existing_file_message,
                              destination.getName());
            popupDialog = dialog;
            dialog.show();
            return;
         }
         // On overwrite, any other download of that file is cancelled and the existing file is
         // deleted, so the next step creates a new file.
         if (otherDownload) {
            dlManager.cancelDownload(conflict);
         }
         destination.deleteFile();
      }

      // After a deletion canRead is false, so a new file is created. A null result means creation
      // failed.
      final OperaFile target = destination.canRead()
      ? destination
      : destination.createFile();

      if (target != null) {
         item.setFile(target);
         // Unregistering here makes the later call in onDestroy a no-op.
         unregisterEvents();
         // remember the last used directory
         final OperaFile parent = destination.getParent();
         final SettingsManager settings = AppEnvironment.getSettingsManager();
         // The folder is written to settings only when it differs, so the next download defaults
         // to it.
         if (!parent.equals(settings.getDownloadFolder())) {
            settings.setDownloadFolder(parent);
         }
         // An animated save hands the listener the icon's rectangle in window coordinates, so its
         // indicator can start from the icon. Otherwise it uses the fallback.
         if (animated) {
            transitionHelper.animationProvider = new SlideAnimationProvider();
            final View icon = container.findViewById(R.id.download_details_icon);
            final Rect rect = ViewUtils2.getRectInWindow(icon);
            ((ImageView) icon).getDrawable();
            resultListener.showAt(rect, largeFile);
         }
         else {
            resultListener.showFallback(largeFile);
         }
         // For example, an animated save with largeFile true records SAVED_ANIMATED_LARGE, and a
         // non-animated save records SAVED whatever largeFile is.
         setState(animated
          ? (largeFile
            ? CloseAction.SAVED_ANIMATED_LARGE
            : CloseAction.SAVED_ANIMATED)
          : CloseAction.SAVED);
      }
      else { // the file could not be created
         // An auto-save hides the panel, so on failure it is shown again before the toast, letting
         // the user pick another place.
         if (!(container.getVisibility() == View.VISIBLE)) {
            container.setVisibility(View.VISIBLE);
         }
         ViewUtils2.showToast(getContext());
      }
   }

   /**
    * Records how the panel was closed and dismisses it
    */
   private void setState(CloseAction state) {
      // The state must be set before dismissing, since onDestroy reports it.
      this.state = state;
      dismissFragment();
   }

   /**
    * A non-null message shows that error, and null clears it. When no error is shown and none is
    * given, nothing happens.
    */
   private void showError(String message) {
      final boolean isError = (message != null);
      final boolean wasError = (errorMessage != null);

      if ((errorMessage != null) || (message != null)) {
         errorMessage = message;
         final int invalid = 0;
         final int target = optionsHeight;
         final TextView description =
         (TextView) lastOption.findViewById(R.id.download_option_description);

         if (isError) {
            optionsFrame.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            description.setText(errorMessage);
         }
         else {
            description.setVisibility(View.GONE);
         }

         // This skips only when one error replaces another: the text changes, but nothing is
         // animated. For example, none→"x" opens the frame, "x"→null closes it, and "x"→"y" only
         // updates the text.
         if (!wasError || (errorMessage == null)) { // only animate when the error state changes
            // The last save row is disabled while an error shows. The overwrite row is enabled
            // only with no error and a name and folder equal to the earlier copy's.
            lastOption.setEnabled(!isError);
            if (destinationItem != null) {
               confirmButton.setEnabled(!isError && isDefaultSelection(getPath()));
            }
            if (expandAnimator != null) {
               // Listeners are removed before cancel, so a collapse that is interrupted does not
               // hide the frame from its end listener.
               expandAnimator.removeAllListeners();
               expandAnimator.cancel();
            }
            // Runs from 0 to optionsHeight when opening and back down when closing, over 300 ms.
            expandAnimator = ValueAnimator.ofInt(
            isError ? invalid : target,
            isError ? target : invalid);
            expandAnimator.setDuration(300L);
            expandAnimator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
               @Override
               public void onAnimationUpdate(ValueAnimator animation) {
                  // Opacity follows the animation, fading in on open and out on close.
                  if (isError) {
                     optionsFrame.setAlpha(animation.getAnimatedFraction());
                  }
                  else {
                     optionsFrame.setAlpha(1 - animation.getAnimatedFraction());
                  }

                  ViewGroup.LayoutParams params = optionsFrame.getLayoutParams();
                  // The frame's height is set from the current value, and requestLayout makes the
                  // change take effect on each frame.
                  params.height = (Integer) expandAnimator.getAnimatedValue();
                  optionsFrame.requestLayout();
               }
            });
            expandAnimator.addListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(Animator animation) {
                  // The frame is hidden only once a collapse completes.
                  if (!isError) {
                     optionsFrame.setVisibility(View.GONE);
                  }
               }
            });
            expandAnimator.start();

            // The first reveal marks the extra rows as offered but unused. openedSettings is
            // marked only when that row exists.
            if (openedFiles == null) {
               openedFiles = false;
               if (hasSettingsIntent) {
                  openedSettings = false;
               }
            }
         }
      }
   }

   /**
    * Does nothing unless the editor is open. applyPath decides whether the typed text becomes the
    * new name.
    */
   private void hidePathEditor(boolean applyPath) {
      if (isEditing()) {
         pathEditPanel.setVisibility(View.GONE);
         pathSummaryView.setVisibility(View.VISIBLE);
         // In the keyboard case, the current soft input mode is applied before hiding the
         // keyboard, and the resize mode is set again afterwards.
         if (fromKeyboard) {
            selectionController.applyModeNow();
            ViewUtils2.hideSoftInput(pathInput);
            selectionController.applyModeDelayed(SoftInputMode.RESIZE);
         }
         else {
            ViewUtils2.hideSoftInput(pathInput);
         }
         String text = pathInput.getText().toString();
         // With an earlier copy, the overwrite row is enabled only when the error frame is hidden
         // and the text matches that copy. Any other name is replaced by a unique one in the
         // current folder.
         if (destinationItem != null) {
            final boolean matchesDefault = isDefaultSelection(text);
            confirmButton.setEnabled((!(FrameLayout.VISIBLE == optionsFrame.getVisibility()))
                           && matchesDefault);
            // names other than the existing download's are made unique
            if (!matchesDefault) {
               text = DownloadUtils.getUniqueFile(getSelectedFile(), text).getName();
            }
         }
         // A back press passes false, so the typed text is dropped.
         if (applyPath) {
            setPath(text);
         }
      }
   }

   /** The path input is done (TextFieldListener, EditorActionHandler): applyPath keeps the text. */
   static void onInputDone(DownloadLocationFragment fragment, boolean applyPath) {
      fragment.hidePathEditor(applyPath);
   }

   /**
    * Ignores a name equal to the current one. Otherwise it stores the name and refreshes the name
    * line.
    */
   private void setPath(String path) {
      if (!path.equals(getPath())) {
         pendingPath = path;
         updatePathText();
      }
   }

   /**
    * Needs destinationItem to be non-null, and every caller checks that first. True only when both
    * the name and the parent folder match.
    */
   private boolean isDefaultSelection(String text) {
      return (destinationItem.file.getName().equals(text))
      && (destinationItem.file.getParent() != null)
      && (destinationItem.file.getParent().equals(getSelectedFile()));
   }

   /**
    * The first opening records both menu choices as offered but not taken.
    */
   private void showPathMenu(View anchor) {
      if (pickedFromDialog == null) {
         pickedFromDialog = false;
         editedPath = false;
      }
      final AnchoredPopupLayout popup = new AnchoredPopupLayout(getContext());
      popup.animated = true;
      popup.setContentLayout(R.layout.download_path_picker_menu);
      popup.setAnchorView(anchor);
      popup.preferredPosition = AnchorSide.ABOVE;
      popup.clipped = false;

      final View.OnClickListener listener = new View.OnClickListener() {
         @Override
         public void onClick(final View v) {
            popup.dismissPopup();
            // The popup is dismissed first. Then the text entry opens the editor and the folder
            // entry opens the system picker.
            switch (v.getId()) {
            case R.id.download_path_picker_show_menu_button_text_id:
               editedPath = true;
               startEditing();
               break;
            case R.id.download_path_picker_show_menu_button_folder_id:
               pickedFromDialog = true;
               pickLocation();
               break;
            default:
               break;
            }
         }
      };
      popup.findViewById(R.id.download_path_picker_show_menu_button_text_id)
      .setOnClickListener(
         DebouncedClickListener.wrap(listener));
      popup.findViewById(R.id.download_path_picker_show_menu_button_folder_id)
      .setOnClickListener(
         DebouncedClickListener.wrap(listener));
      // The popup is not shown here. It is posted on the event bus for whichever subscriber
      // displays it.
      EventBus.post(new SourceWrapper(popup));
   }

   private void pickLocation() {
      final OperaFile selected = getSelectedFile();
      if (!selected.canRead()) {
         selected.isMissing();
      }
      // The picker starts at the current folder's URI.
      locationPicker.requestAccess(null,
                          selected.getUri().toString(),
                          false);
   }

   private void startEditing() {
      // The views are looked up and the listeners attached only once, on the first edit.
      if (pathInput == null) {
         pathInput = (ObservableEditText) pathEditPanel
         .findViewById(R.id.download_path_edit);
         pathHintView = (TextView) pathEditPanel
         .findViewById(R.id.download_path_hint);
         clearButton = pathEditPanel
         .findViewById(R.id.download_path_clear);
         pathInput.listener = new TextFieldListener(DownloadLocationFragment.this);
         pathInput.addTextChangedListener(
            new CounterTextWatcher(DownloadLocationFragment.this, (byte) 0));
         pathInput.setOnEditorActionListener(
            new EditorActionHandler(DownloadLocationFragment.this, (byte) 0));
         // The fragment itself is the only filter, so every insertion passes through filter().
         pathInput.setFilters(new InputFilter[] { DownloadLocationFragment.this });
         clearButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
               // This button closes the editor and keeps the typed text.
               hidePathEditor(true);
            }
         });
      }
      pathSummaryView.setVisibility(View.GONE);
      pathEditPanel.setVisibility(View.VISIBLE);
      final String path = getPath();
      final String extension = FileUtils.getExtension(path);
      pathInput.setText(path);
      // select the name without its extension
      pathInput.setSelection(0,
                     path.length()
                     - (extension.isEmpty()
                        ? 0
                        : (extension.length() + 1)));
      pathInput.requestFocus();
      // Posted so the keyboard is requested after the current pass, once the focus request has
      // been handled.
      MainThread.post(new Runnable() {
         @Override
         public void run() {
            ViewUtils2.showSoftInput3(getContext(), pathInput);
         }
      });
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // An overwrite dialog still open when the view goes away is cancelled.
      if (popupDialog != null) {
         popupDialog.cancel();
         popupDialog = null;
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group,
                   Bundle savedInstanceState) {
      this.container = (DialogContainer) inflater.inflate(R.layout.download_location_panel, group, false);
      // Back presses are always consumed. While editing, a back press closes the editor and drops
      // the text. Otherwise it closes the panel as DISMISSED. During removal it does nothing.
      this.container.backPressListener = new BackPressListener() {
         @Override
         public boolean onBackPressed() {
            if (!isRemoving()) {
               if (isEditing()) {
                  hidePathEditor(false);
               }
               else {
                  setState(CloseAction.DISMISSED); // exit panel
               }
            }
            return true;
         }
      };

      String baseName = AppUtils.toFileName(item.fileName);

      // Without a usable name, one is guessed from the URL and MIME type. If that also fails, the
      // search for an earlier copy is skipped.
      if (baseName == null) {
         baseName = AppUtils.toFileName(
         DownloadUtils.guessFileName(null, item.getUrl(), item.getMimeType()));
      }

      // see if the same file was downloaded before
      if (baseName != null) {
         // The first completed, readable download other than this one with the same URL and the
         // same file name becomes destinationItem.
         for (DownloadItem download : Collections.unmodifiableList(
         AppContext.getDownloadManager().downloads)) {
            if ((download != item) && download.getState() == DownloadState.COMPLETED) {
               if (download.file.canRead()
               && (download.getUrl() != null)
               && download.getUrl().equals(
               item.getUrl())) {
                  String name = download.file.getName();
                  if (baseName.equals(name)) {
                     destinationItem = download;
                     break;
                  }
               }
            }
         }
      }
      pathSummaryView = container.findViewById(R.id.download_path_summary);
      pathEditPanel = container.findViewById(R.id.download_path_edit_panel);
      optionsContainer = (LinearLayout) container.findViewById(R.id.download_location_options);

      // The editor name starts as the earlier copy's name, so isDefaultSelection holds until the
      // user changes it.
      if (destinationItem != null) {
         final String name = destinationItem.file.getName();
         setPath(name);
      }
      final AddressInfo addressInfo = item.getSource();

      LayoutInflater optionsInflater = LayoutInflater.from(getContext());

      // add 'play from this dialog' option
      if (addressInfo != AddressInfo.NONE) { // video and audio play here
         final View openOp = createOption(optionsInflater,
                      optionsContainer,
                      R.drawable.loc_menu_play_button,
                      R.string.download_open_in_opera,
                      (destinationItem != null)
                      ? R.string.download_in_mobile_network
                      : 0);
         openOp.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
               // Plays the earlier copy when one exists. Otherwise it plays the new item.
               final DownloadItem object =
               (destinationItem != null)
               ? destinationItem
               : item;
               final boolean trigger;

               final AddressInfo type = object.getSource();
               final boolean isAudio = type.equals(AddressInfo.AUDIO)
               || type.equals(AddressInfo.AUDIO_PLAYLIST);
               if (isAudio) {
                  // The backend is read back from the ordinal that newInstance stored.
                  final BackendKind backend =
                  BackendKind.values()[getArguments().getInt("type")];
                  MediaPlaybackController.getInstance()
                  .play(new PlayRequest(
                        object,
                        PlaybackOrigin.MEDIA_DOWNLOADS,
                        backend),
                     null);
                  trigger = true;
               }
               else { // Video
                  final BackendKind backend =
                  BackendKind.values()[getArguments().getInt("type")];
                  final BufferingCallback callback =
                  new BufferingCallback() {
                     @Override
                     public void onBufferingFinished(final AddressInfo mediaType,
                                    final long milliseconds) {
                        EventBus.post(new SessionRecord(backend,
                                  mediaType,
                                  milliseconds));
                     }
                  };
                  final PlayerLauncher launcher = PlayerLauncher.createFromMedia(getContext(), object);
                  launcher.mode = LaunchMode.DEFAULT;
                  // For video, the launcher's start result decides whether the panel closes.
                  trigger = launcher.setBufferingCallback(callback).start();
               }
               // The panel closes as OPENED only when playback started. The extra event is posted
               // only when the new item, not an earlier copy, is played.
               if (trigger) {
                  if (destinationItem == null) {
                     EventBus.post(new ConstantsHolder((byte) 0));
                  }
                  setState(CloseAction.OPENED);
               }
            }
         });
      }
      else if (destinationItem != null) {
         // For other sources with an earlier copy, this row opens that copy instead.
         final View openOp = createOption(optionsInflater,
                      optionsContainer, R.drawable.loc_menu_open_button,
                      R.string.new_browser_button_detail,
                      R.string.download_in_mobile_network);

         openOp.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
               DownloadListManager.openDownload(destinationItem, getContext(), true);
            }
         });
      }

      // With an earlier copy there are two save rows. The overwrite row cancels that copy's
      // download, then saves with overwrite on. The other row switches to a unique name first,
      // then saves without overwrite.
      if (destinationItem != null) { // include alternatives for existing files
         // replace the existing download
         confirmButton = createActionOption(optionsInflater,
                           optionsContainer,
                           R.string.download_overwrite,
                           R.drawable.loc_menu_replace_button, true,
                           new Runnable() {
                              @Override
                              public void run() {
                                 AppContext.getDownloadManager().cancelDownload(destinationItem);
                              }
                           });
         // add 'save unique' option
         lastOption = createActionOption(optionsInflater,
                        optionsContainer,
                        R.string.save_my_copy_band,
                        R.drawable.loc_menu_save_button,
                        false, new Runnable() {
                           @Override
                           public void run() {
                              setPath(DownloadUtils.getUniqueFile(getSelectedFile(),
                                             getPath()).getName());
                           }
                        });
      }
      else {
         // Without an earlier copy there is a single OK save row, without overwrite.
         lastOption = createActionOption(optionsInflater,
                        optionsContainer,
                        R.string.dialog_ok,
                        R.drawable.loc_menu_save_button,
                        false, null);
      }

      // add 'download and save in local storage' operation for large files
      if (isTooLarge() && !AppContext.getConnectivity().getNetworkSnapshot().isMetered()) {
         storageOption =
         createOption(optionsInflater, optionsContainer,
                 R.drawable.loc_menu_phone_button,
                 R.string.save_locally,
                 R.string.large_file_str);

         storageOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
               requestSave(false, false, true);
            }
         });
      }

      // The folder and settings rows go in a separate panel that is shown only through the error
      // frame.
      final LinearLayout panel = new LinearLayout(getContext());
      panel.setOrientation(LinearLayout.VERTICAL);

      View row = createOption(optionsInflater, panel,
                  R.drawable.loc_menu_folder_button,
                  R.string.download_path_details, 0);

      row.setOnClickListener(new DebouncedClickListener() {
         @Override
         public void onDebouncedClick(View v) {
            openedFiles = true;
            pickLocation();
         }
      });

      // The settings row is offered only when some activity resolves the storage-settings intent,
      // which then starts in a new task.
      Intent intent =
      new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
      // offer the settings row only if something can handle the intent
      if (getContext().getPackageManager()
      .queryIntentActivities(intent, 0).size() <= 0) {
         intent = null;
      }
      else {
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      final Intent settings = intent;

      // add 'open storage settings' option
      if (settings != null) {
         hasSettingsIntent = true;

         row = createOption(optionsInflater, panel,
                  R.drawable.loc_menu_settings_icon,
                  R.string.pref_storage_settings, 0);

         row.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
               openedSettings = true;

               try {
                  final Fragment fragment = DownloadLocationFragment.this;
                  if (fragment.getHost() == null) {
                     // Starting an activity needs an attached host, so a detached fragment throws
                     // here.
                     throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                  }
                  fragment.startActivityForResult(settings, -1);
               }
               catch (ActivityNotFoundException e) {
                  // nothing can show the storage settings
               }
            }
         });
      }

      // the panel sits in a FrameLayout whose height is animated
      this.optionsFrame = new FrameLayout(getContext());
      // The frame starts hidden with zero height until showError opens it.
      this.optionsFrame.setVisibility(View.GONE);

      // Computed before the frame is added, since the panel's full height is the animation target.
      optionsHeight = getResources().getDimensionPixelSize(R.dimen.DownloadLocationOptionHeight)
               * panel.getChildCount();

      this.optionsFrame.addView(panel,
                  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                optionsHeight,
                                Gravity.TOP));

      this.optionsContainer.addView(this.optionsFrame,
                  new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                 0));

      // add the 'cancel' option last
      final View cancel = createOption(optionsInflater,
                  optionsContainer,
                  R.drawable.loc_menu_cancel_button,
                  R.string.cancel, 0);
      cancel.setOnClickListener(new DebouncedClickListener() {
         @Override
         public void onDebouncedClick(View v) {
            // Posts a cancel event before closing as CANCELLED.
            EventBus.post(new DownloadLocationEvent());
            setState(CloseAction.CANCELLED);
         }
      });

      final View pickView = container.findViewById(R.id.download_details_path_container);
      pickView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showPathMenu(pickView);
         }
      });

      // save right away unless every download has to be confirmed
      if (!AppEnvironment.getSettingsManager().getBoolean("downloads_confirm_all") && validateSelection()) {
         container.setVisibility(View.GONE);
         MainThread.post(new Runnable() {
            @Override
            public void run() {
               requestSave(true, false, false);
            }
         });
      }

      // set fragment background
      final View contents = container.findViewById(R.id.download_details_shadow);
      final ImageView imageView =
      (ImageView) container.findViewById(R.id.download_details_icon);
      final int color = DownloadUtils.getSourceColor(getContext(), addressInfo);
      // The source color is passed to blendColors with black at alpha 77 of 255, about 30%. The
      // result is used for both the header and the editor background.
      final int alphaColor = AppUtils.blendColors(color, Color.argb(77, 0, 0, 0));
      contents.setBackgroundColor(alphaColor);
      pathEditPanel.setBackgroundColor(alphaColor);

      imageView.setImageResource(DownloadUtils.getSourceIcon(addressInfo));

      // Runs after any preselected name is set, so the name line shows it.
      updateSizeInfo();
      return container;
   }

   @Override
   public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
      // The current provider decides the animation. Save switches it to a slide before closing.
      return transitionHelper.prepareAnimation(getContext(), container,
                           super.onCreateAnimation(transit, enter, nextAnim),
                           transit, enter, nextAnim);
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Forwards every result to the picker, which delivers a chosen folder through the listener
      // on locationPicker.
      locationPicker.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // The host must be a BrowserActivity, or this cast throws.
      selectionController = ((BrowserActivity) activity).focusTracker;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Registered in onCreate and removed in save or onDestroy, so events reach this fragment
      // only while a save is still pending.
      transitionHelper.animationProvider = new DefaultAnimationProvider();
      busSubscriber = new DownloadEventSubscriber(this, (byte) 0);
      EventBus.register(busSubscriber);
   }

   /**
    * Returns the inserted text sanitized, keeping its spans, and cut short so the whole name fits
    * in FILENAME_BYTE_LIMIT bytes.
    */
   @Override
   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // remove characters not allowed in file names
      CharSequence filtered = DownloadUtils.sanitizeFileName(
      source.subSequence(start, end).toString());
      if (source instanceof Spanned) {
         SpannableString filteredSpannable = new SpannableString(filtered);
         TextUtils.copySpansFrom((Spanned) source, start, end, null,
                      filteredSpannable, 0);
         filtered = filteredSpannable;
      }

      // Verify filename length constraint
      int keepOriginal = filtered.length();
      // The budget is the limit minus the bytes of the text kept before and after the replaced
      // range. For example, inserting at the end of "abc.txt" leaves 255 − 7 − 0 = 248 bytes.
      final int beginStringLength = DownloadUtils.getByteLength(dest.subSequence(0, dstart).toString());
      final int endStringLength = DownloadUtils.getByteLength(dest
      .subSequence(dend, dest.length()).toString());
      final int keepCharacters =
      FILENAME_BYTE_LIMIT - beginStringLength - endStringLength;

      // Each pass drops the last character, or both halves of a surrogate pair, until the text
      // fits the budget.
      while (DownloadUtils.getByteLength(filtered.toString()) > keepCharacters) {
         // never split a surrogate pair
         if (Character.isLowSurrogate(filtered.charAt(keepOriginal - 1))) {
            --keepOriginal;
         }
         // When nothing fits, the insertion becomes empty.
         if (--keepOriginal <= 0) {
            filtered = "";
            break;
         }
         filtered = filtered
         .subSequence(0, keepOriginal);
      }

      return filtered;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Revalidates only after onPause() has run, since the directory or free space may have changed
      // meanwhile. The report then carries resumedFromPause.
      if (wasPaused) {
         wasPaused = false;
         resumedFromPause = true;
         validateSelection();
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Makes the next onResume revalidate.
      wasPaused = true;
   }

   @Override
   public final void onDestroy() {
      // If save has not already unregistered, it is done here.
      unregisterEvents();

      final FailureInfo failureInfo = item.getFailure();
      // The failure reason is reported only when failure info exists and its error counts as a
      // failure. Otherwise it is null.
      final DownloadError reason =
      ((failureInfo != null) && DownloadError.isFailure(failureInfo.error))
      ? failureInfo.error
      : null;
      // state is DISMISSED unless setState recorded another close action. The statistics' download
      // dialog record: kind = media type, action = close action, confirmed = resumed from pause,
      // location = failure reason, options = picked, edited, files, settings.
      EventBus.post(new DownloadDialogEvent(item.getSource().ordinal(), state.ordinal(),
                        resumedFromPause,
                        reason != null ? reason.name() : null,
                        pickedFromDialog,
                        editedPath,
                        openedFiles,
                        openedSettings));
      // The report is posted before the fragment is torn down, while item and the flags are still
      // set.
      super.onDestroy();
   }
}
