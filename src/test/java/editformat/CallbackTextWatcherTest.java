/*
 * Checks that CallbackTextWatcher shapes digits typed one at a time into the +375 mask and drops a
 * typed letter. It also checks that the callback gets the bare number with country code, and that
 * setting that number back gives the same formatted text.
 */
package editformat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CallbackTextWatcherTest {
    private String value = "";

    private void type(EditText field, String keys) {
        // Inserting at the cursor one character at a time imitates keystrokes, so the watcher sees
        // each edit on its own, unlike setText.
        for (char key : keys.toCharArray()) field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
    }

    @Test
    public void phoneFieldFormatsTypedDigitsAndReportsNumberWithCountryCode() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new CallbackTextWatcher(field, text -> {
            value = text;
            return Unit.INSTANCE;
        }));

        type(field, "29");
        assertEquals("+375 (29) ", field.getText().toString());
        type(field, "x");
        assertEquals("+375 (29) ", field.getText().toString());
        type(field, "1234567");
        assertEquals("+375 (29) 123-45-67", field.getText().toString());
        assertEquals("375291234567", value);

        // The login screens fill the field with the number they sent and stored.
        field.setText(value);
        assertEquals("+375 (29) 123-45-67", field.getText().toString());
        assertEquals("375291234567", value);
    }
}
