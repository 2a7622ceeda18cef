/*
 * Runs the ask-an-expert flow as a user would: a registered user submits a question with two
 * picked images through Upload, finds it in ViewData's category list, and opens AnswerGivenDialog
 * and full-size images. An answer is then posted straight to the backend and the screen reloaded.
 * Other tests check paging in tens on scroll, MyQuestion listing only the user's number, and
 * Upload's refusals. Each instance draws a random mobile number and derives the name from it, so
 * rows left by earlier runs on the same backend don't match.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** Asking an expert (Upload, ViewData, AnswerGivenDialog, ImageViewData) and my questions. */
public class AskExpertTest extends AppTestSupport {

    /**
     * post sends every backend request to this endpoint.
     */
    static final String SYNC = "http://dev.server.example/krishigyan/synchronizeData.php";
    /**
     * These are the bytes returned for the two picked images. Later they are compared by index
     * with what imageView1 and imageView2 link to, so the order matters.
     */
    static final byte[][] PHOTOS = {
            Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4IScHAAK2AQU0pnWqAAAAAElFTkSuQmCC"),
            Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQkzsBAAFiAQURG6MhAAAAAElFTkSuQmCC")};

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * nextInt(999999999) gives 0 to 999999998, so the number runs from 6000000000 to 6999999998.
     * For example, a draw of 123 gives 6000000123 and the name Farmer6000000123.
     */
    final String mobile = String.valueOf(6000000000L + new Random().nextInt(999999999));
    final String name = "Farmer" + mobile;

    @Test
    public void registeredUserAsksWithTwoPhotosAndGetsTheExpertsAnswer() throws Exception {
        // The prefs are written before any activity is built, so the screens read a logged-in
        // user.
        registered(true);
        String question = "Why do my goats cough? " + mobile;
        First first = Robolectric.buildActivity(First.class, new Intent(app, First.class).putExtra("lang", "1")).setup().get();
        first.findViewById(R.id.btn_askexpert1).performClick();
        // The intent First started on the tap is reused, so its extras reach UploadViewKrishi
        // unchanged.
        UploadViewKrishi ask = Robolectric.buildActivity(UploadViewKrishi.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        View form = fragment(ask, Upload.class).getView();
        ((EditText) form.findViewById(R.id.et_question)).setText(question);
        form.findViewById(R.id.rb_livestock).performClick();
        // Each pass taps add-photo and checks that a GET_CONTENT picker was requested. It then
        // registers a content Uri that serves the photo's bytes and hands that Uri back as the
        // picker's OK result.
        for (byte[] photo : PHOTOS) {
            form.findViewById(R.id.btn_add_photo).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            Uri uri = Uri.parse("content://media/external/images/media/" + photo.hashCode());
            shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
            shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
        // The second image slot shows only after both picks have been received.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_photo2).getVisibility());
        form.findViewById(R.id.btn_submit_question).performClick();
        // settle waits for the upload task and the toast it posts.
        settle();
        assertEquals("Question Submitted", ShadowToast.getTextOfLatestToast());

        // the View tab, LiveStock: the question is listed; its row opens the answers screen
        ListView list = openCategory(ask, 1);
        View row = null;
        // The loop stops at the first row whose mobile_number view shows this instance's name; any
        // other row leaves row null.
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            row = name.equals(text(v, R.id.mobile_number)) ? v : null;
        }
        assertNotNull("question listed under LiveStock", row);
        row.performClick();
        // The started intent carries id_of_question, which is reused below to post the answer.
        Intent toAnswers = shadowOf(ask).getNextStartedActivity();
        AnswerGivenDialog answers = Robolectric.buildActivity(AnswerGivenDialog.class, toAnswers).setup().get();
        settle();
        assertEquals("Q. " + question, text(answers.getWindow().getDecorView(), R.id.question));
        int[] images = {R.id.imageView1, R.id.imageView2};
        for (int i = 0; i < 2; i++) {
            answers.findViewById(images[i]).performClick();
            Intent full = shadowOf(answers).getNextStartedActivity();
            assertEquals(ImageViewData.class.getName(), full.getComponent().getClassName());
            // The urlimg extra is a URL, and get downloads it, so the bytes must equal the photo
            // picked at the same index.
            assertArrayEquals(PHOTOS[i], get(full.getStringExtra("urlimg")));
            Robolectric.buildActivity(ImageViewData.class, full).setup();
        }
        // With no answer yet, the placeholder text shows and the answer list is hidden.
        assertEquals(View.VISIBLE, answers.findViewById(R.id.nodatatext).getVisibility());
        assertEquals("No Answer Available", text(answers.getWindow().getDecorView(), R.id.nodatatext));
        assertEquals(View.GONE, answers.findViewById(R.id.answerlist).getVisibility());

        String answer = "Keep them dry and warm " + mobile;
        // This posts the answer for the question id as another party would, then rebuilds the
        // screen from the same intent so it loads again.
        assertEquals("Answer Saved", post(new JSONObject().put("PostAnswer", new JSONObject()
                .put("_id", toAnswers.getStringExtra("id_of_question")).put("message_answer", answer))).getString("message"));
        answers = Robolectric.buildActivity(AnswerGivenDialog.class, toAnswers).setup().get();
        settle();
        ListView answerList = answers.findViewById(R.id.answerlist);
        assertEquals(View.VISIBLE, answerList.getVisibility());
        assertEquals(1, answerList.getAdapter().getCount());
        assertEquals(answer, text(answerList.getAdapter().getView(0, null, answerList), R.id.message_answer));
        assertEquals(View.GONE, answers.findViewById(R.id.nodatatext).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTenQuestions() throws Exception {
        // Kannada horticulture (media tag "2") needs more than 20 questions
        JSONObject listed = post(new JSONObject().put("MediaQuestion", "3-21-2"));
        int have = listed.has("Media_Question") ? listed.getJSONArray("Media_Question").length() : 0;
        // This tops the list up to 21 questions, more than two pages of ten. For example, with
        // have = 5 it posts Q5 to Q20, sixteen questions.
        for (int i = have; i < 21; i++) {
            assertEquals("Question Submitted", post(new JSONObject().put("UploadQuestion", new JSONObject()
                    .put("name", name).put("mobile_no", mobile).put("message", "Q" + i).put("media_tag", "2")
                    .put("language_id", "3"))).getString("message"));
        }
        registered(true);
        UploadViewKrishi ask = Robolectric.buildActivity(UploadViewKrishi.class,
                new Intent(app, UploadViewKrishi.class).putExtra("lang", "3")).setup().get();
        ListView lv = openCategory(ask, 2);
        // Only the first page of ten is loaded at first.
        assertEquals(10, lv.getCount());
        // The list is moved to its last row and laid out. The scroll listener is then called
        // directly with the idle state, which is when the screen checks whether the end was
        // reached.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // After settle the second page has been appended, for 20 rows.
        assertEquals(20, ((ListView) fragment(ask, ViewData.class).getView().findViewById(R.id.listView1)).getCount());
        assertEquals(9, lv.getFirstVisiblePosition()); // stays at the row it was scrolled to
    }

    @Test
    public void myQuestionsListsOnlyTheUsersOwnQuestions() throws Exception {
        registered(true);
        // The second number swaps the leading 6 for 9, for example 6123456789 becomes 9123456789,
        // so exactly one of the two questions belongs to the user.
        for (String who : new String[] {mobile, "9" + mobile.substring(1)}) {
            post(new JSONObject().put("UploadQuestion", new JSONObject().put("name", "Farmer" + who)
                    .put("mobile_no", who).put("message", "Mine? " + who).put("media_tag", "1").put("language_id", "2")));
        }
        UploadViewKrishi ask = Robolectric.buildActivity(UploadViewKrishi.class,
                new Intent(app, UploadViewKrishi.class).putExtra("lang", "2")).setup().get();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(ask).clickMenuItem(R.id.action_my_questions));
        Intent toMine = shadowOf(ask).getNextStartedActivity();
        // The language extra is forwarded to MyQuestion.
        assertEquals("2", toMine.getStringExtra("lang"));
        MyQuestion mine = Robolectric.buildActivity(MyQuestion.class, toMine).setup().get();
        settle();
        ListView list = mine.findViewById(R.id.listViewmyquestion);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(name, text(list.getAdapter().getView(0, null, list), R.id.mobile_number));
    }

    @Test
    public void uploadRefusesEmptyQuestionUnregisteredUserAndOffline() throws Exception {
        registered(true);
        UploadViewKrishi ask = Robolectric.buildActivity(UploadViewKrishi.class,
                new Intent(app, UploadViewKrishi.class).putExtra("lang", "1")).setup().get();
        View form = fragment(ask, Upload.class).getView();
        EditText question = form.findViewById(R.id.et_question);
        // A whitespace-only question is refused like an empty one.
        question.setText("   ");
        form.findViewById(R.id.btn_submit_question).performClick();
        assertEquals("Please type your question", ShadowToast.getTextOfLatestToast());

        question.setText("Is it sent?");
        // The flag is changed after the text, so the register check happens at submit time.
        registered(false);
        form.findViewById(R.id.btn_submit_question).performClick();
        assertEquals("Please register first", ShadowToast.getTextOfLatestToast());

        registered(true);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing both the WIFI and MOBILE entries leaves the app with no network.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        form.findViewById(R.id.btn_submit_question).performClick();
        settle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The missing My_Question key shows the offline submit never reached the backend.
        assertFalse(post(new JSONObject().put("MyQuestion", mobile + "-1")).has("My_Question"));
    }

    /** The prefs EksRegistration stores after registering (loginflag false: not registered). */
    void registered(boolean flag) {
        // The name and mobile stay the same and only the flag changes; commit writes
        // synchronously, so the next read sees the new values.
        app.getSharedPreferences("mypreffile", 0).edit().putBoolean("loginflag", flag)
                .putString("name_of_user", name).putString("mobile_number", mobile).commit();
    }

    /** Taps the View tab, then the category tile at position; returns the question list. */
    static ListView openCategory(UploadViewKrishi ask, int position) {
        // Tab 1 is the View tab, and idling runs the fragment transaction before ViewData is
        // looked up.
        ask.getSupportActionBar().selectTab(ask.getSupportActionBar().getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment(ask, ViewData.class).getView();
        GridView grid = root.findViewById(R.id.gridview);
        // The tile is bound through the adapter and clicked with its position and item id, as a
        // real tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getItemIdAtPosition(position));
        settle();
        ListView list = root.findViewById(R.id.listView1);
        assertEquals(View.VISIBLE, list.getVisibility());
        return list;
    }

    /**
     * Returns the first attached fragment of the given type and throws an AssertionError naming
     * the type when there is none.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** What the expert's back office (or another device) sends to the app's backend. */
    static JSONObject post(JSONObject body) throws Exception {
        // Writing to the output stream makes HttpURLConnection send a POST. The UTF-8 JSON reply
        // is parsed, and an error status throws from getInputStream.
        HttpURLConnection c = (HttpURLConnection) new URL(SYNC).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8));
    }

    static byte[] get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
