/*
 * Carries a selection dialog's context: page, name, byte-array values and submit flag. When the
 * user accepts, it hands these and the chosen indices to PageController.access$2000 with the page
 * handle.
 */
package unnamed;

final class DownloadChooserCallback implements SelectDialogListener {
    final PageController page;
    final String name;
    final byte[][] values;
    final boolean submit;

    DownloadChooserCallback(PageController pageController, String name, byte[][] values, boolean submit) {
        this.page = pageController;
        this.name = name;
        this.values = values;
        this.submit = submit;
    }

    @Override
    public final void onSelected(boolean accepted, int[] selected) {
        // A dismissed or cancelled selection sends nothing back.
        if (accepted) {
            PageController.access$2000(page, page.pageHandle, name, values, selected, submit);
        }
    }
}
