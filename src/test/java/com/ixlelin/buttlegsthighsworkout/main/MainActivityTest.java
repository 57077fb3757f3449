/*
 * These Robolectric tests cover the main screen from app start. The first start fills the database
 * from the bundled data and lists three categories. The stored data version decides whether a
 * later start keeps the database or rebuilds it. Data that is not JSON shows a restart dialog, and
 * its button runs the check again. A load event before the list arrives and a list with one
 * category are also tested. Between steps, AppDriver idles the main looper and waits for the
 * background work.
 */
package com.ixlelin.buttlegsthighsworkout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlelin.buttlegsthighsworkout.AppDriver;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.CategoryLoadChangeEvent;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.main.pose_selection.PoseSelectionFragment;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tatarka.rxloader.RxLoaderManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects the listed categories' ids so that two starts can be compared by which rows they
     * give, not by their names.
     */
    private static List<Integer> ids(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (Category category : AppDriver.categories(activity)) {
            ids.add(category.getId());
        }
        return ids;
    }

    @Test
    public void startBuildsTheDatabaseFromTheBundledDataAndListsItsCategories() {
        MainActivity activity = AppDriver.startMain();

        assertEquals("Workouts", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView first = list.getChildAt(0).findViewById(R.id.text_view_name);
        assertEquals("Warm-up", first.getText().toString());
        assertEquals(3, AppDriver.categories(activity).size());
        assertEquals(1, PreferencesUtils.getDataVersion(activity));
    }

    @Test
    public void aLoadEventBeforeTheListArrivesIsLeftToTheListReadLater() {
        // The activity is opened directly rather than through startMain, so the event below is
        // posted before the list has been read.
        MainActivity activity = AppDriver.open(MainActivity.class, MainActivity.makeIntent(RuntimeEnvironment.getApplication()));

        // The test asserts only that the full list of three still arrives after this early event.
        EventBus.get().post(new CategoryLoadChangeEvent(1));

        AppDriver.until("the category list", () -> AppDriver.categories(activity) != null);
        assertEquals(3, AppDriver.categories(activity).size());
    }

    @Test
    public void theSameDataVersionKeepsTheDatabaseAndANewerOneRebuildsIt() {
        MainActivity first = AppDriver.startMain();
        assertEquals(Arrays.asList(1, 2, 3), ids(first));

        // Category ids are AUTOINCREMENT, so a rebuild gives new ones.
        assertEquals(ids(first), ids(AppDriver.startMain()));

        // Version 0 is below the 1 stored by the first start, so the next start rebuilds the
        // database. The same three categories then come back as ids 4, 5 and 6.
        PreferencesUtils.setDataVersion(first, 0);
        assertEquals(Arrays.asList(4, 5, 6), ids(AppDriver.startMain()));
    }

    @Test
    public void dataThatIsNotJsonShowsTheRestartDialogWhoseButtonChecksAgain() {
        MainActivity activity = AppDriver.startMain();
        // A second presenter on the same activity lets the test pass the check any string instead
        // of the bundled file.
        MainPresenter presenter = new MainPresenter(activity, RxLoaderManager.get(activity));

        presenter.checkDataForUpdates("this is not json", PreferencesUtils.getDataVersion(activity));
        AppDriver.until("the restart dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.category_error_content),
                dialog.getContentView().getText().toString());
        // Setting the stored version back to 0 makes the rerun visible: the wait below passes once
        // the rerun stores 1 again.
        PreferencesUtils.setDataVersion(activity, 0);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.until("the check run again", () -> PreferencesUtils.getDataVersion(activity) == 1);
    }

    @Test
    public void aSingleCategoryOpensItsPoseListInstead() {
        MainActivity activity = AppDriver.startMain();

        // Passing a one-element list straight to the activity runs its single-category branch
        // without changing the database.
        activity.onCategoriesLoadingFinished(AppDriver.categories(activity).subList(0, 1));
        AppDriver.idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof PoseSelectionFragment);
    }
}
