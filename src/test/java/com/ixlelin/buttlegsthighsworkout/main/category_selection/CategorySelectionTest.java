/*
 * These Robolectric tests cover the rows of the main screen's category list. Each test starts the
 * main screen and taps a view inside a row by its position. It then reads the intent that the tap
 * started and opens that activity to check what it shows. As these tests use the data, rows 0 and
 * 1 open pose lists and row 2 is a pro row. A load event for a category refreshes the list, which
 * drops taps while it runs and swaps the row's image from the unloaded URL to the loaded one.
 */
package com.ixlelin.buttlegsthighsworkout.main.category_selection;

import static com.ixlelin.buttlegsthighsworkout.AppDriver.field;
import static com.ixlelin.buttlegsthighsworkout.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlelin.buttlegsthighsworkout.AppDriver;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.CategoryLoadChangeEvent;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.info.InfoActivity;
import com.ixlelin.buttlegsthighsworkout.main.MainActivity;
import com.ixlelin.buttlegsthighsworkout.main.pose_selection.PoseSelectionActivity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 2000dp height lets every row be laid out at once, since getChildAt returns only the rows
 * currently on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CategorySelectionTest {

    private MainActivity main;

    /**
     * Child indexes match adapter positions only while the list is not scrolled, and these tests
     * never scroll it.
     */
    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        return list.getChildAt(position);
    }

    /**
     * Returns null when the tap started nothing. The dropped-tap test uses this to see that a tap
     * was ignored.
     */
    private Intent click(int position, int viewId) {
        AppDriver.forgetStarted();
        row(position).findViewById(viewId).performClick();
        return AppDriver.started();
    }

    /**
     * Glide stores its request object as the view's tag. That object's private model field holds
     * the URL that Glide was last asked to load.
     */
    private static Object glideModel(ImageView view) {
        return field(view.getTag(), "model");
    }

    private void startMain() {
        main = AppDriver.startMain();
        AppDriver.idle();
    }

    @Test
    public void aFreeRowOpensThePoseListOfThatCategory() {
        startMain();

        PoseSelectionActivity poses = AppDriver.open(PoseSelectionActivity.class, click(1, R.id.image_button_play));
        // The wait expects exactly two pose rows for this category, one more than the first one
        // that is checked.
        AppDriver.until("the poses", () -> ((RecyclerView) poses.findViewById(R.id.recycler_view_poses))
                .getChildCount() == 2);

        assertEquals("Strong thighs", text(poses, R.id.text_view_category_name));
        TextView firstPose = ((RecyclerView) poses.findViewById(R.id.recycler_view_poses))
                .getChildAt(0).findViewById(R.id.text_view_name);
        assertEquals("Wall sit", firstPose.getText().toString());
    }

    @Test
    public void aTapWhileTheListRefreshesIsDroppedAndTheNextOneOpens() {
        startMain();
        // The refresh starts here and has not finished until the looper is idled. Until then, taps
        // on the play and info buttons start nothing.
        EventBus.get().post(new CategoryLoadChangeEvent(AppDriver.categories(main).get(0).getId()));

        assertNull(click(1, R.id.image_button_play));
        assertNull(click(1, R.id.image_button_info));

        // Idling lets the refresh finish, after which the same play tap opens the pose list.
        AppDriver.idle();
        assertEquals(PoseSelectionActivity.class.getName(),
                click(1, R.id.image_button_play).getComponent().getClassName());
    }

    @Test
    public void aProRowOpensTheProLinkInstead() {
        startMain();

        // On a pro row, the image starts an ACTION_VIEW intent for link_pro instead of a pose
        // list.
        Intent intent = click(2, R.id.image_view);

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(main.getString(R.string.link_pro), intent.getDataString());
    }

    @Test
    public void categoryInfoShowsItsTextsAndTheLevelOfItsIndex() {
        startMain();

        InfoActivity info = AppDriver.open(InfoActivity.class, click(1, R.id.image_button_info));
        // The level text becomes visible only after it is loaded, so the test waits on its
        // visibility.
        AppDriver.until("the level", () -> info.findViewById(R.id.text_view_category_level)
                .getVisibility() == View.VISIBLE);

        assertEquals("Workout", info.getTitle().toString());
        assertEquals("Strong thighs", text(info, R.id.text_view_category_name));
        assertTrue(text(info, R.id.text_view_desc).startsWith("Work for the front"));
        // The category in row 1 gets Intermediate, the level at its index.
        assertEquals("Intermediate", text(info, R.id.text_view_category_level));
        assertEquals(View.GONE, info.findViewById(R.id.text_view_pose_name).getVisibility());
    }

    @Test
    public void poseInfoShowsThePoseAndNoCategory() {
        startMain();
        PoseSelectionActivity poses = AppDriver.open(PoseSelectionActivity.class, click(0, R.id.image_button_play));
        RecyclerView list = poses.findViewById(R.id.recycler_view_poses);
        AppDriver.until("the poses", () -> list.getChildCount() == 3);

        AppDriver.forgetStarted();
        // The second of the three pose rows is expected to be Lunge.
        list.getChildAt(1).findViewById(R.id.image_button_info).performClick();
        InfoActivity info = AppDriver.open(InfoActivity.class, AppDriver.started());
        AppDriver.idle();

        assertEquals("Exercise", info.getTitle().toString());
        assertEquals("Lunge", text(info, R.id.text_view_pose_name));
        assertTrue(text(info, R.id.text_view_desc).startsWith("Step forward"));
        assertEquals(View.GONE, info.findViewById(R.id.text_view_category_name).getVisibility());
        // The pose info screen asks for portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.getRequestedOrientation());
    }

    @Test
    public void aRowShowsItsLoadedImageOnceItsFilesAreLoaded() throws Exception {
        startMain();
        Category category = AppDriver.categories(main).get(0);
        ImageView image = row(0).findViewById(R.id.image_view);
        // Before its files are on the device, a row's image is loaded from the category's unloaded
        // URL.
        assertEquals(category.getImageUrlUnloaded(), glideModel(image));

        EventBus.get().post(new CategoryLoadChangeEvent(category.getId()));
        AppDriver.idle();

        // The row is looked up again because the refresh may bind a different view at position 0.
        assertEquals(category.getImageUrl(), glideModel((ImageView) row(0).findViewById(R.id.image_view)));
    }
}
