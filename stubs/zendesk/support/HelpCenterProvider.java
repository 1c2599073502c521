// Stand-in for the Zendesk help centre provider: there is no help centre here, so a section has no articles and an article has no dates; each callback is answered on the main thread.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ZendeskCallback;

import java.util.Collections;
import java.util.List;

public final class HelpCenterProvider {
    private final Handler main = new Handler(Looper.getMainLooper());

    HelpCenterProvider() {
    }

    /**
     * onError is never called here, unlike the real provider, which reports failed requests
     * through it.
     */
    public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
        main.post(() -> callback.onSuccess(Collections.emptyList()));
    }

    public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
        main.post(() -> callback.onSuccess(new Article(articleId, null)));
    }
}
