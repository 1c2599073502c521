// Stand-in for the Zendesk help centre Article.
package zendesk.support;

import java.util.Date;

public class Article {
    private final Long id;
    private final Date updatedAt;

    Article(Long id, Date updatedAt) {
        this.id = id;
        this.updatedAt = updatedAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
