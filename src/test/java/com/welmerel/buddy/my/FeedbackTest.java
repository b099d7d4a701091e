/*
 * Checks the feedback screens under Robolectric. FeedBackActivity sends typed text in a tapped
 * category and refuses empty input, and FeedBackContentActivity sends a ticked option for a story.
 * Results are read from the JSON bodies that the Backend server records in sentFeedback.
 */
package com.welmerel.buddy.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.my.FeedBackActivity;
import com.welmerel.buddy.ui.my.FeedBackContentActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.welmerel.buddy.testing.MyFixtures.click;
import static com.welmerel.buddy.testing.MyFixtures.lastToast;
import static com.welmerel.buddy.testing.MyFixtures.rows;
import static com.welmerel.buddy.testing.MyFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending feedback, on the app or on a story.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void feedbackInTheChosenCategoryIsSent() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400501", "8600201800000011");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // The third category row is the watch category. Tapping it makes the sent body carry type
        // 3.
        View watch = rows(feedback, R.id.recyclerView).get(2);
        assertEquals(feedback.getString(R.string.label_feedback_type_watch), text(watch, R.id.tv_feedback));
        click(watch.findViewById(R.id.tv_feedback));
        AppFixtures.type(feedback.findViewById(R.id.et_feedback), "手表经常掉线");
        click(feedback, R.id.btn_confirm);
        Backend.waitFor(feedback::isFinishing);

        assertEquals(feedback.getString(R.string.toast_feedback_success), lastToast());
        List<String> sent = backend.server().sentFeedback();
        assertEquals(1, sent.size());
        // The body is passed as the assertion message, so a failure prints what was actually sent.
        assertTrue(sent.get(0), sent.get(0).contains("\"type\":3") && sent.get(0).contains("手表经常掉线"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        Accounts.signedInWithWatch(backend, "13811400502", "8600201800000011");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // With nothing typed, confirming only shows the empty-input toast. The screen stays open
        // and the server records nothing.
        click(feedback, R.id.btn_confirm);
        assertEquals(feedback.getString(R.string.toast_input_empty), lastToast());
        assertFalse(feedback.isFinishing());
        assertTrue(backend.server().sentFeedback().isEmpty());
    }

    @Test
    public void aTickedStoryOptionIsSentForThatStory() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400503", "8600201800000011");
        // openFeedBackContent is called with type 2 and story id 3001. The started intent is
        // captured from the application shadow and used to build the screen.
        ActivityLauncher.openFeedBackContent(RuntimeEnvironment.getApplication(), 2, 3001L);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedBackContentActivity content = Robolectric.buildActivity(FeedBackContentActivity.class, opened).setup().get();
        Backend.waitFor(() -> rows(content, R.id.recyclerView).size() == 4);
        // Four options load, and confirm stays disabled until one is ticked.
        assertFalse(content.findViewById(R.id.btn_confirm).isEnabled());

        click(rows(content, R.id.recyclerView).get(1).findViewById(R.id.cb_feedback));
        click(content, R.id.btn_confirm);
        Backend.waitFor(content::isFinishing);

        String sent = backend.server().sentFeedback().get(0);
        // The body carries type 2, the story id as objId, and the ticked option's id as a string
        // in suggestIds.
        assertTrue(sent, sent.contains("\"type\":2") && sent.contains("\"objId\":3001") && sent.contains("\"suggestIds\":\"6\""));
    }
}
