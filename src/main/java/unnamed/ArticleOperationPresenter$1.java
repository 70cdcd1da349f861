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
        // Eligibility is checked again when the account arrives. The name is set on the current
        // active tab.
        if (ArticleOperationPresenter.isEligible(this.tab)) {
            this.presenter.host.getActiveTab().setTitle2(accountInfo.account.name);
        }
    }

    @Override
    public final void onFailed() { }
}
