// Stand-in for the Zendesk request (contact us) screen: a real Activity showing the subject, tags and attachments it was given (nothing is sent).
package zendesk.support.request;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Reads subject, tags and files from its launching Intent's extras; a missing extra shows as empty
 * text or [].
 */
public class RequestActivity extends Activity {
    static final String EXTRA_SUBJECT = "zendesk.support.request.SUBJECT";
    static final String EXTRA_TAGS = "zendesk.support.request.TAGS";
    static final String EXTRA_FILES = "zendesk.support.request.FILES";

    public static RequestConfiguration.Builder builder() {
        return new RequestConfiguration.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        String[] tags = getIntent().getStringArrayExtra(EXTRA_TAGS);
        String[] files = getIntent().getStringArrayExtra(EXTRA_FILES);
        TextView text = new TextView(this);
        text.setText("Contact us\nsubject: " + (subject == null ? "" : subject)
            + "\ntags: " + (tags == null ? "[]" : Arrays.toString(tags))
            + "\nattachments: " + (files == null ? "[]" : Arrays.toString(files)));
        setContentView(text);
    }
}
