package com.ixlelin.buttlegsthighsworkout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlelin.buttlegsthighsworkout.AppDriver;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.main.category_selection.CategorySelectionAdapter;
import com.ixlelin.buttlegsthighsworkout.main.pose_selection.PoseSelectionFragment;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tatarka.rxloader.RxLoaderManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity as the app does and waits for its category list. */
    static MainActivity start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        AppDriver.until("the category list", () -> categories(activity) != null);
        return activity;
    }

    static List<Category> categories(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list == null ? null : ((CategorySelectionAdapter) list.getAdapter()).getCategories();
    }

    private static List<Integer> ids(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (Category category : categories(activity)) {
            ids.add(category.getId());
        }
        return ids;
    }

    @Test
    public void startBuildsTheDatabaseFromTheBundledDataAndListsItsCategories() {
        MainActivity activity = start();

        assertEquals("Workouts", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView first = list.getChildAt(0).findViewById(R.id.text_view_name);
        assertEquals("Warm-up", first.getText().toString());
        assertEquals(3, categories(activity).size());
        assertEquals(1, PreferencesUtils.getDataVersion(activity));
    }

    @Test
    public void theSameDataVersionKeepsTheDatabaseAndANewerOneRebuildsIt() {
        MainActivity first = start();
        assertEquals(Arrays.asList(1, 2, 3), ids(first));

        // Category ids are AUTOINCREMENT, so a rebuild gives new ones.
        assertEquals(ids(first), ids(start()));

        PreferencesUtils.setDataVersion(first, 0);
        assertEquals(Arrays.asList(4, 5, 6), ids(start()));
    }

    @Test
    public void dataThatIsNotJsonShowsTheRestartDialogWhoseButtonChecksAgain() {
        MainActivity activity = start();
        MainPresenter presenter = new MainPresenter(activity, RxLoaderManager.get(activity));

        presenter.checkDataForUpdates("this is not json", PreferencesUtils.getDataVersion(activity));
        AppDriver.until("the restart dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.category_error_content),
                dialog.getContentView().getText().toString());
        PreferencesUtils.setDataVersion(activity, 0);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.until("the check run again", () -> PreferencesUtils.getDataVersion(activity) == 1);
    }

    @Test
    public void aSingleCategoryOpensItsPoseListInstead() {
        MainActivity activity = start();

        activity.onCategoriesLoadingFinished(categories(activity).subList(0, 1));
        AppDriver.idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof PoseSelectionFragment);
    }
}
