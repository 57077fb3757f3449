/*
 * These Robolectric tests cover the main screen's navigation menu, the warning screen and the exit
 * flow on Back. Each menu item is chosen through the NavigationView's menu. The result is read
 * from a dialog fragment tag, the next started intent, the latest dialog or the activity's
 * finishing flag. The warning test starts the app twice within one test, so that the preference
 * written by agreeing carries over to the second start.
 */
package com.ixlelin.buttlegsthighsworkout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.ixlelin.buttlegsthighsworkout.AppDriver;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.exit.ExitActivity;
import com.ixlelin.buttlegsthighsworkout.notification.NotificationFragment;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.voice.VolumeFragment;
import com.ixlelin.buttlegsthighsworkout.warning.WarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Earlier starts are drained first, so AppDriver.started returns the intent from this item.
     * Idling then runs any work that the selection posted.
     */
    private static void select(MainActivity main, int itemId) {
        AppDriver.forgetStarted();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        AppDriver.idle();
    }

    @Test
    public void eachMenuItemDoesItsJob() {
        MainActivity main = AppDriver.startMain();

        select(main, R.id.menu_item_voice);
        assertTrue(main.getFragmentManager().findFragmentByTag("voice_dialog") instanceof VolumeFragment);
        ((DialogFragment) main.getFragmentManager().findFragmentByTag("voice_dialog")).dismiss();

        select(main, R.id.menu_item_notification);
        assertTrue(main.getFragmentManager().findFragmentByTag("notification_dialog")
                instanceof NotificationFragment);

        select(main, R.id.menu_item_terms);
        assertEquals(WarningActivity.class.getName(), AppDriver.started().getComponent().getClassName());

        // The rating dialog's positive button opens link_this and marks the app as rated in
        // preferences, and both are checked.
        select(main, R.id.menu_item_rating);
        assertEquals(main.getString(R.string.rating_content),
                AppDriver.dialog().getContentView().getText().toString());
        AppDriver.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(main.getString(R.string.link_this), AppDriver.started().getDataString());
        assertTrue(PreferencesUtils.isRated(main));

        assertFalse(main.isFinishing());
        // Exit is checked last because it finishes main, and later selections would act on a
        // finishing activity.
        select(main, R.id.menu_item_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theWarningShowsUntilItsBoxIsTickedAndAgreed() {
        // Draining before startMain makes the warning intent from this start the next one read.
        AppDriver.forgetStarted();
        AppDriver.startMain();
        WarningActivity warning = AppDriver.open(WarningActivity.class, AppDriver.started());

        // Back leaves the warning open, so only the checkbox and the agree button are tested as a
        // way out.
        warning.onBackPressed();
        assertFalse("Back does nothing", warning.isFinishing());
        warning.findViewById(R.id.text_view_terms).performClick();
        assertEquals(warning.getString(R.string.link_terms), AppDriver.started().getDataString());
        // ButterKnife turns clicks off until a main-looper post turns them on again. Without
        // idling between taps, the next click would be ignored.
        AppDriver.idle();
        warning.findViewById(R.id.text_view_policy).performClick();
        assertEquals(warning.getString(R.string.link_policy), AppDriver.started().getDataString());
        AppDriver.idle();

        ((CheckBox) warning.findViewById(R.id.checkbox_not_show_warning)).setChecked(true);
        warning.findViewById(R.id.button_agree).performClick();
        assertTrue(warning.isFinishing());

        // The second start finds the preference written by agreeing with the box ticked, so no
        // warning intent is started.
        AppDriver.forgetStarted();
        AppDriver.startMain();
        assertNull("no warning on the next start", AppDriver.started());
    }

    @Test
    public void backOpensTheExitScreenWhoseImageOpensProAndWhoseCloseEndsTheApp() {
        MainActivity main = AppDriver.startMain();
        // startMain may have started the warning screen, so that intent is drained, and the next
        // one read belongs to the exit screen.
        AppDriver.forgetStarted();

        main.onBackPressed();
        Intent exitIntent = AppDriver.started();
        ExitActivity exit = AppDriver.open(ExitActivity.class, exitIntent);

        exit.findViewById(R.id.image_view).performClick();
        assertEquals(exit.getString(R.string.link_pro), AppDriver.started().getDataString());
        assertFalse(exit.isFinishing());
        // Idling lets ButterKnife accept clicks again before the close button is tapped.
        AppDriver.idle();

        exit.findViewById(R.id.image_button_close).performClick();
        assertTrue(exit.isFinishing());
        // Robolectric does not hand the exit screen's result back on its own. The test delivers
        // RESULT_CANCELED for that intent, and main finishes on receiving it.
        shadowOf(main).receiveResult(exitIntent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }
}
