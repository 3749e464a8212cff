/*
 * Shows a dialog through Helper.showNativeDialog and checks where each text appears and what each
 * button reports to the script. From the assertions, the arguments are title, info, confirm text,
 * cancel text and callback name. A click must close the dialog and produce exactly one
 * window.onDialog call, with is_ok true for confirm and false for cancel.
 */
package com.game.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.game.jadonote.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomDialogTest extends AppTest {

    private Dialog show() {
        Helper.showNativeDialog("Notice", "Leave the table?", "OK", "Stay", "onDialog");
        // Returns the dialog most recently shown in this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGivenWordsAndOkAnswersTrue() {
        Dialog dialog = show();
        assertEquals("Notice", text(dialog, R.id.dialog_title));
        assertEquals("Leave the table?", text(dialog, R.id.dialog_info));
        assertEquals("OK", text(dialog, R.id.dialog_confirm));
        assertEquals("Stay", text(dialog, R.id.dialog_cancel));

        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Comparing the whole list also proves that the click produced a single script call and
        // nothing else.
        assertEquals("[window.onDialog({\"is_ok\":true});]", scripts().toString());
    }

    @Test
    public void cancelAnswersFalse() {
        Dialog dialog = show();
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[window.onDialog({\"is_ok\":false});]", scripts().toString());
    }
}
