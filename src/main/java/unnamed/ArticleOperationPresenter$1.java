package unnamed;

final class ArticleOperationPresenter$1 implements AccountCallback {
    final ArticleOperationPresenter presenter;
    final Tab tab;

    ArticleOperationPresenter$1(ArticleOperationPresenter manager, Tab tab) {
        this.presenter = manager;
        this.tab = tab;
    }

    @Override
    public final void onAccountLoaded(final AccountInfo accountInfo) {
        // Eligibility is checked again when the account arrives. The name is set on the tab
        // that was checked.
        if (ArticleOperationPresenter.isEligible(this.tab)) {
            this.tab.setTitle2(accountInfo.account.name);
        }
    }

    @Override
    public final void onFailed() { }
}
