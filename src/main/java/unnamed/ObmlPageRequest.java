/*
 * Immutable pointer to a page with an x/y offset; reload passes the offset to pasteClipboard, and
 * getUrl maps the page handle through clampScale.
 */
package unnamed;

public final class ObmlPageRequest implements PageDescriptor {
  public final int offsetY;
  public final int offsetX;
  public final PageController page;

  @Override
  public PageDelegate getPage() {
    return page;
  }

  public ObmlPageRequest(PageController page, int offsetX, int offsetY) {
    this.page = page;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  @Override
  public void reload() {
    page.pasteClipboard(offsetX, offsetY);
  }

  @Override
  public String getUrl() {
    return PageController.clampScale(page.pageHandle);
  }
}
