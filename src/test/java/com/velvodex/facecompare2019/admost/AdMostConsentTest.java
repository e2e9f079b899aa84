/*
 * Checks the locale-dependent consent dialog against the real main looper of a Robolectric
 * activity. The dialog must appear for a German default locale but not a US one, and not again
 * once accepted. A forced call must show it even where consent isn't required. The default locale
 * is process-wide, so it is restored after each test.
 */
package com.velvodex.facecompare2019.admost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.velvodex.facecompare2019.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdMostConsentTest {
    /**
     * Captured when the test instance is built, before any test changes it, so restoreLocale can
     * put it back and later tests aren't affected.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private DialogFragment askConsent(AppCompatActivity activity, boolean force) {
        AdMostConsent.showConsentDialog(activity, force);
        // Runs main-looper work due within 600 ms so a dialog shown after a short delay has been
        // added before the tag lookup; null means no dialog was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AdMostConsentDialogFragment");
    }

    @Test
    public void dialogShowsWhereConsentIsRequiredUntilAnsweredUnlessForced() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Locale.setDefault(Locale.US);
        // The US locale doesn't call for consent, so no dialog is added.
        assertNull(askConsent(activity, false));

        Locale.setDefault(Locale.GERMANY);
        DialogFragment dialog = askConsent(activity, false);
        ((CheckBox) dialog.requireView().findViewById(R.id.consent)).setChecked(true);
        dialog.requireView().findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, AdMostConsent.getConsent(activity));
        // Once consent is answered, an unforced call in a consent locale shows nothing.
        assertNull(askConsent(activity, false));

        Locale.setDefault(Locale.US);
        // Forcing shows the dialog even in a locale that doesn't need it and after consent was
        // given.
        assertEquals(true, askConsent(activity, true).isAdded());
    }
}
