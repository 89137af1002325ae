/*
 * Walks the competition journey end to end: the app is launched against the local API server, the
 * home tile with id "comp-1" opens the competition page, an image is picked, and the entry form is
 * filled in and submitted. An image is "picked" by registering bytes for a fixed content URI with
 * Robolectric's content resolver and feeding that URI back as the picker's result.
 * pickImageAndContinue builds the form screen by hand from the intent the page starts, so each
 * test can finish the form its own way. What was really sent is then checked through the entries
 * the server recorded.
 */
package com.welmeren;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.details.competition.CompetitionActivity;
import com.welmeren.presentation.details.competition.CompetitionSubmissionActivity;
import com.welmeren.presentation.main.MainActivity;
import com.welmeren.presentation.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompetitionTest extends AppTestBase {

    /**
     * One URI shared by offerImage, which registers bytes under it, and pickImageAndContinue,
     * which returns it as the picked file; both must use it for the page to find an image.
     */
    private static final Uri IMAGE = Uri.parse("content://media/picked/1");

    /**
     * Encodes a 4x4 bitmap as PNG and registers a supplier that builds a new stream on each call,
     * so the app can open the URI more than once and still read every byte.
     */
    private static void offerImage() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(IMAGE, () -> new ByteArrayInputStream(bytes));
    }

    /**
     * The competition tile must sit in the first section of the home list; the loop keeps the last
     * tile with that id. startNext then asserts that the click started CompetitionActivity and
     * builds that screen.
     */
    private CompetitionActivity openCompetitionFromHome() {
        MainActivity main = launch().get();
        TileItemUiModel competitionTile = null;
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (TileItemUiModel tile : ((com.welmeren.presentation.sections.SectionsFragment) home).getSections().get(0).getItems()) {
            if ("comp-1".equals(tile.getId())) {
                competitionTile = tile;
            }
        }
        main.onTileClicked(competitionTile);
        return startNext(main, CompetitionActivity.class);
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The picker and the form are both started for a result, and the test asserts their request
     * codes, 9898 and 2030, before going on. The picker's result is delivered back with RESULT_OK,
     * while the form is built directly from its intent. The terms box is left unchecked, so each
     * caller decides whether the entry may go through.
     */
    private CompetitionSubmissionActivity pickImageAndContinue(CompetitionActivity competition) {
        offerImage();
        competition.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(competition).getNextStartedActivityForResult();
        assertEquals(9898, picker.requestCode);
        shadowOf(competition).receiveResult(picker.intent, CompetitionActivity.RESULT_OK, new Intent().setData(IMAGE));
        // Continue is enabled only once a readable image has been received; the non-image test
        // asserts the opposite.
        assertTrue(competition.findViewById(R.id.continueToSubmit).isEnabled());
        competition.findViewById(R.id.continueToSubmit).performClick();
        ShadowActivity.IntentForResult form = shadowOf(competition).getNextStartedActivityForResult();
        assertEquals(2030, form.requestCode);
        CompetitionSubmissionActivity submission = Robolectric.buildActivity(CompetitionSubmissionActivity.class, form.intent).setup().get();
        type(submission, R.id.childFirstName, "Ada");
        type(submission, R.id.childAge, "9");
        submission.findViewById(R.id.childDob).performClick();
        // The date field opens a DatePickerDialog instead of taking typed text, so the dialog is
        // fetched and driven directly.
        DatePickerDialog picker2 = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is the third month. The success test checks
        // that the field shows day-month-year while the server receives year-month-day.
        picker2.updateDate(2015, 2, 5);
        picker2.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        type(submission, R.id.parentFirstName, "Grace");
        type(submission, R.id.parentLastName, "Hopper");
        type(submission, R.id.parentEmail, "grace@example.com");
        return submission;
    }

    @Test
    public void competitionPageOpensArtpadAndSubmitsEntry() {
        // The artpad button must start WebViewActivity with the drawing site in its ENDPOINT
        // extra; nothing is loaded.
        CompetitionActivity competition = openCompetitionFromHome();
        competition.findViewById(R.id.artpad).performClick();
        Intent artpad = shadowOf(competition).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), artpad.getComponent().getClassName());
        assertEquals("https://drawing-app.example/", artpad.getStringExtra("ENDPOINT"));

        CompetitionSubmissionActivity submission = pickImageAndContinue(competition);
        assertEquals("05-03-2015", ((EditText) submission.findViewById(R.id.childDob)).getText().toString());
        ((CheckBox) submission.findViewById(R.id.agreeToTerms)).setChecked(true);
        submission.findViewById(R.id.submit).performClick();
        idle();
        // A successful entry finishes the form with RESULT_OK, which is what the page reads from
        // its result.
        assertTrue(submission.isFinishing());
        assertEquals(CompetitionSubmissionActivity.RESULT_OK, shadowOf(submission).getResultCode());
        JsonObject entry = server.getCompetitionEntries().get(0);
        assertEquals("comp-1", entry.get("competition").getAsString());
        assertEquals("2015-03-05", entry.get("dob").getAsString());
        // The picked PNG reaches the server as a base64 data URL in imgData.
        assertTrue(entry.get("imgData").getAsString().startsWith("data:image/png;base64,"));
    }

    /** Native graphics, so that bytes that are no image decode to null as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fileThatIsNotAnImageKeepsSubmitDisabled() {
        // Bytes that are not an image are registered under a different URI and returned from the
        // picker. Continue must stay disabled, and a toast must explain why.
        CompetitionActivity competition = openCompetitionFromHome();
        Uri text = Uri.parse("content://media/picked/notes.txt");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(text, () -> new ByteArrayInputStream("just some notes".getBytes()));
        competition.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(competition).getNextStartedActivityForResult();
        shadowOf(competition).receiveResult(picker.intent, CompetitionActivity.RESULT_OK, new Intent().setData(text));
        assertFalse(competition.findViewById(R.id.continueToSubmit).isEnabled());
        assertEquals("The image could not be opened.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedEntryKeepsFormOpenWithServerMessage() {
        // pickImageAndContinue leaves the terms unchecked, so this submission is refused. The form
        // stays open, the progress bar is hidden again, the refusal text appears in an
        // AlertDialog, and the server records no entry.
        CompetitionSubmissionActivity submission = pickImageAndContinue(openCompetitionFromHome());
        submission.findViewById(R.id.submit).performClick();
        idle();
        assertFalse(submission.isFinishing());
        assertEquals(View.GONE, submission.findViewById(R.id.progressBar).getVisibility());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please agree to the terms and conditions", ((android.widget.TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.getCompetitionEntries().isEmpty());
    }
}
