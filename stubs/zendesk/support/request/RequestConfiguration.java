// Stand-in for the Zendesk request configuration: its Builder collects subject, tags and files and opens RequestActivity.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Builder accumulates across calls; show() always passes tag and absolute-path arrays,
 * possibly empty, the subject only when set, and adds NEW_TASK for non-Activity contexts.
 */
public final class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static final class Builder {
        private final List<String> tags = new ArrayList<>();
        private final List<String> files = new ArrayList<>();
        private String subject;

        Builder() {
        }

        public Builder withFiles(File... files) {
            for (File file : files) {
                this.files.add(file.getAbsolutePath());
            }
            return this;
        }

        public Builder withTags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class)
                .putExtra(RequestActivity.EXTRA_TAGS, tags.toArray(new String[0]))
                .putExtra(RequestActivity.EXTRA_FILES, files.toArray(new String[0]));
            if (subject != null) {
                intent.putExtra(RequestActivity.EXTRA_SUBJECT, subject);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
