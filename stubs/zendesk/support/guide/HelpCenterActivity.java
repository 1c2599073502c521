// Stand-in for the Zendesk help centre screen: a real Activity that names the sections asked for (no help centre content is served here).
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;

public class HelpCenterActivity extends Activity {
    static final String EXTRA_SECTION_IDS = "zendesk.support.guide.SECTION_IDS";
    static final String EXTRA_CONTACT_US_VISIBLE = "zendesk.support.guide.CONTACT_US_VISIBLE";
    static final String EXTRA_CATEGORIES_COLLAPSED = "zendesk.support.guide.CATEGORIES_COLLAPSED";
    static final String EXTRA_CONVERSATIONS_MENU = "zendesk.support.guide.CONVERSATIONS_MENU";

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only the section ids are read back; the contact-us, collapsed-categories and
     * conversations-menu extras set by Builder are ignored, while the real screen applies those
     * options.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long[] sections = getIntent().getLongArrayExtra(EXTRA_SECTION_IDS);
        TextView text = new TextView(this);
        text.setText("Help centre\nsections: " + (sections == null ? "all" : Arrays.toString(sections)));
        setContentView(text);
    }

    public static final class Builder {
        private boolean contactUsVisible = true;
        private boolean categoriesCollapsed;
        private boolean conversationsMenu = true;
        private long[] sectionIds;

        private Builder() {
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsVisible = visible;
            return this;
        }

        public Builder withCategoriesCollapsed(boolean collapsed) {
            categoriesCollapsed = collapsed;
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            conversationsMenu = show;
            return this;
        }

        public Builder withArticlesForSectionIds(Long... ids) {
            sectionIds = new long[ids.length];
            for (int i = 0; i < ids.length; i++) {
                sectionIds[i] = ids[i];
            }
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, HelpCenterActivity.class)
                .putExtra(EXTRA_CONTACT_US_VISIBLE, contactUsVisible)
                .putExtra(EXTRA_CATEGORIES_COLLAPSED, categoriesCollapsed)
                .putExtra(EXTRA_CONVERSATIONS_MENU, conversationsMenu);
            if (sectionIds != null) {
                intent.putExtra(EXTRA_SECTION_IDS, sectionIds);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
