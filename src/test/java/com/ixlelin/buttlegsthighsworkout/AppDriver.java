/*
 * Drives the app in Robolectric, where the main looper is paused: idles it and waits for the
 * Schedulers.io() work that the presenters start.
 */
package com.ixlelin.buttlegsthighsworkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ixlelin.buttlegsthighsworkout.main.MainActivity;
import com.ixlelin.buttlegsthighsworkout.main.category_selection.CategorySelectionAdapter;
import com.ixlelin.buttlegsthighsworkout.main.pose_selection.PoseSelectionActivity;
import com.ixlelin.buttlegsthighsworkout.model.database.DatabaseFactory;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppDriver {

    private AppDriver() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * ButterKnife's clicks are debounced by a static flag that a main-looper post sets back; the
     * host drops that post when a test ends, so each test starts with clicks enabled again.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the activities started so far. */
    public static void forgetStarted() {
        while (started() != null) {
            // drained
        }
    }

    /** The next activity that the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the launcher activity as the app does and waits for its category list. */
    public static MainActivity startMain() {
        enableClicks();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = open(MainActivity.class, launcher);
        until("the category list", () -> categories(activity) != null);
        return activity;
    }

    /** The categories that the main screen lists, or null before it lists them. */
    public static List<Category> categories(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list == null ? null : ((CategorySelectionAdapter) list.getAdapter()).getCategories();
    }

    /** Adds a category, given as the data file's JSON, to the database. */
    public static void insertCategory(String json) {
        DatabaseFactory.getProvider().provideCategoriesInsertQuery(
                Collections.singletonList(new Gson().fromJson(json, Category.class))).toBlocking().first();
    }

    /** Taps the play button of the main screen's row and opens the pose list that it starts. */
    public static PoseSelectionActivity openCategory(MainActivity main, int position) {
        forgetStarted();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(position)
                .findViewById(R.id.image_button_play).performClick();
        PoseSelectionActivity poses = open(PoseSelectionActivity.class, started());
        until("the poses", () -> ((RecyclerView) poses.findViewById(R.id.recycler_view_poses))
                .getChildCount() > 0);
        return poses;
    }

    /** Opens the activity that the intent names, checking that it is the expected one. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Reads a private field that the owner's class declares. */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The text of the latest dialog while it shows, or null. */
    public static String shownDialogText() {
        return dialog().isShowing() ? dialog().getContentView().getText().toString() : null;
    }
}
