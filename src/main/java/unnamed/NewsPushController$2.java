package unnamed;

import java.util.List;

public final class NewsPushController$2 implements ResultListener3 {
    final NewsPushController controller;

    public NewsPushController$2(NewsPushController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(RequestError request, List<FeedItem2> items) {
        // Only the first item is used. If the list is empty or the first item is not a NewsItem2,
        // currentNews is left unchanged.
        if (!items.isEmpty()) {
            FeedItem2 item = items.get(0);
            if (!(item instanceof NewsItem2)) {
                return;
            }
            final NewsItem2 newsItem = (NewsItem2) item;
            newsItem.fromCache = true;
            final NewsPushController pushController = this.controller;
            // The version is captured when the response arrives. onPrimary drops the item if the
            // endpoint changed since then, or if the item loaded no children.
            final int version = pushController.sessionVersion;
            newsItem.addLoadCallback(new Callback2() {
                @Override
                public final void onPrimary() {
                    if ((pushController.sessionVersion != version)
                            || (newsItem.getChildren() == null) || newsItem.getChildren().isEmpty()) {
                        return;
                    }
                    pushController.currentNews = newsItem;
                    if (pushController.listener != null) {
                        pushController.listener.onComplete();
                    }
                }

                @Override
                public final void onSecondary() {
                }
            });
        }
    }

    @Override
    public final void onError(RequestError request) {
    }
}
