/*
 * Drives the pose list screen against a local HttpServer that answers each path with the path's
 * own bytes, so every saved file shows which URL filled it. Network tests insert a category whose
 * poses point at that server. They then follow the progress dialog, the error dialog with its
 * retry and cancel buttons, and the loaded flag in both the list and the database. Category 0
 * needs no download and also serves the test of the buying and rating dialogs.
 */
package com.ixlelin.buttlegsthighsworkout.main.pose_selection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.ixlelin.buttlegsthighsworkout.AppDriver;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.main.MainActivity;
import com.ixlelin.buttlegsthighsworkout.model.database.DatabaseFactory;
import com.ixlelin.buttlegsthighsworkout.player.PlayerActivity;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.utils.StorageUtils;
import com.ixlelin.buttlegsthighsworkout.utils.TimeUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tall screen lets the pose list lay out the rows that the tests reach with getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PoseSelectionTest {

    private HttpServer server;
    /**
     * Counts requests across every server of one test, so a repeated or unneeded download shows up
     * in the total.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Scheme, loopback host and bound port with no trailing slash; serve must run before
     * addNetworkCategory, which appends paths such as /a.mp4 to it.
     */
    private String base;

    /** Serves /<name> with the bytes of the name itself, on a loopback port. */
    private void serve(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // For base + "/b.mp4" the body is "/b.mp4", which is what the tests compare with the
            // saved file.
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Every pose gets English texts only and ten seconds of play time; poses without a voice get
     * an empty audio URL.
     */
    private static String pose(String name, String video, String audio) {
        return "{\"name\":{\"en\":\"" + name + "\"},\"desc\":{\"en\":\"d\"},\"desc_short\":{\"en\":\"s\"},"
                + "\"img_url\":\"i\",\"video_url\":\"" + video + "\",\"audio_url\":\"" + audio + "\","
                + "\"play_time_sec\":10}";
    }

    /** Adds a category whose poses name two videos (one shared) and one audio on the server. */
    private void addNetworkCategory() {
        // One and Two share a.mp4, so only a.mp4, b.mp4 and voice.mp3 are to be fetched: the tests
        // expect a progress maximum of 3 and exactly 3 requests, with none for the empty category
        // audio.
        AppDriver.insertCategory("{\"name\":{\"en\":\"Net\"},\"desc\":{\"en\":\"d\"},"
                + "\"desc_short\":{\"en\":\"s\"},\"img_url\":\"i\",\"img_url_unloaded\":\"u\",\"audio_url\":\"\","
                + "\"level_index\":1,\"intensity_index\":1,\"poses\":["
                + pose("One", base + "/a.mp4", base + "/voice.mp3") + ","
                + pose("Two", base + "/a.mp4", "") + ","
                + pose("Three", base + "/b.mp4", "") + "]}");
    }

    private static boolean loadedInDatabase(int position) {
        // Waits for the first emission of the stored categories, so the flag is read from the
        // database rather than from the list.
        return DatabaseFactory.getProvider().provideCategoriesSelectQuery().toBlocking().first()
                .get(position).isFilesLoaded();
    }

    private static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void missingMediaAreDownloadedOnceAndTheCategoryIsMarkedLoaded() throws Exception {
        serve(0);
        // The main screen is started before the insert and again after it, so the checked list
        // includes the new category, expected at position 3.
        AppDriver.startMain();
        addNetworkCategory();
        MainActivity main = AppDriver.startMain();
        assertFalse(AppDriver.categories(main).get(3).isFilesLoaded());

        AppDriver.openCategory(main, 3);
        AppDriver.until("the list showing it loaded", () -> AppDriver.categories(main).get(3).isFilesLoaded());
        assertTrue(loadedInDatabase(3));

        // Both progress values end at the three distinct files, and by then the dialog has closed.
        assertEquals(3, AppDriver.dialog().getMaxProgress());
        assertEquals(3, AppDriver.dialog().getCurrentProgress());
        assertFalse(AppDriver.dialog().isShowing());
        assertEquals(3, requests.get());
        // Each file holds its own URL path, which proves the right download went to the right
        // file.
        assertArrayEquals("/a.mp4".getBytes(), read(StorageUtils.getVideoFilePath(base + "/a.mp4")));
        assertArrayEquals("/b.mp4".getBytes(), read(StorageUtils.getVideoFilePath(base + "/b.mp4")));
        assertArrayEquals("/voice.mp3".getBytes(), read(StorageUtils.getAudioFilePath(base + "/voice.mp3")));

        // A second opening finds every file present, so the request count does not grow.
        AppDriver.openCategory(main, 3);
        AppDriver.idle();
        assertEquals(3, requests.get());
    }

    /** Opens the network category while its server is down, up to the error dialog. */
    private PoseSelectionActivity openWithTheServerStopped() throws IOException {
        // The URLs are stored with the live port; stopping the server afterwards makes every
        // download fail.
        serve(0);
        AppDriver.startMain();
        addNetworkCategory();
        MainActivity main = AppDriver.startMain();
        server.stop(0);
        return openUntilTheErrorDialog(main);
    }

    private static PoseSelectionActivity openUntilTheErrorDialog(MainActivity main) {
        PoseSelectionActivity poses = AppDriver.openCategory(main, 3);
        AppDriver.until("the error dialog", () -> poses.getString(R.string.pose_selection_progress_error)
                .equals(AppDriver.shownDialogText()));
        return poses;
    }

    @Test
    public void aVideoThatCannotBeSavedShowsTheErrorDialogAndLeavesTheCategoryUnloaded() throws Exception {
        serve(0);
        // A broken link where the second video is to be saved, so that it cannot be written.
        File video = new File(StorageUtils.getVideoFilePath(base + "/b.mp4"));
        // The link points into a directory named missing that does not exist, so writing b.mp4
        // fails while the running server still serves a.mp4 and voice.mp3.
        Files.createSymbolicLink(video.toPath(), new File(video.getParentFile(), "missing/b.mp4").toPath());
        AppDriver.startMain();
        addNetworkCategory();

        openUntilTheErrorDialog(AppDriver.startMain());

        assertFalse(loadedInDatabase(3));
    }

    @Test
    public void aFailedDownloadShowsTheErrorDialogAndRetryLoadsAgain() throws Exception {
        PoseSelectionActivity poses = openWithTheServerStopped();

        // The new server takes the old port because the category's stored URLs carry it; the
        // positive button then retries, and the screen must stay open.
        serve(server.getAddress().getPort());
        AppDriver.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.until("the category loaded", () -> loadedInDatabase(3));
        assertFalse(poses.isFinishing());
    }

    @Test
    public void cancelInTheErrorDialogClosesTheScreen() throws Exception {
        PoseSelectionActivity poses = openWithTheServerStopped();

        // The negative button of the error dialog finishes the pose screen.
        AppDriver.dialog().getActionButton(DialogAction.NEGATIVE).performClick();

        assertTrue(poses.isFinishing());
    }

    @Test
    public void nothingMissingSkipsTheDownloadAndMarksTheCategoryLoaded() {
        // No server is started here: category 0 must be marked loaded without any dialog
        // appearing.
        MainActivity main = AppDriver.startMain();

        AppDriver.openCategory(main, 0);
        AppDriver.until("the list showing it loaded", () -> AppDriver.categories(main).get(0).isFilesLoaded());

        assertTrue(loadedInDatabase(0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBuyingDialogBuysOrPlaysAndTheRatingDialogFollowsThePlayer() {
        MainActivity main = AppDriver.startMain();
        PoseSelectionActivity poses = AppDriver.openCategory(main, 0);
        RecyclerView list = poses.findViewById(R.id.recycler_view_poses);

        // Row 1's play button leads to the buying dialog, whose positive button opens link_pro.
        Intent buy = press(list.getChildAt(1), R.id.image_button_play, DialogAction.POSITIVE);
        assertEquals(poses.getString(R.string.link_pro), buy.getDataString());

        // The same dialog's neutral button, reached here from the row image, starts the player
        // with the row's position as the int extra "position".
        Intent play = press(list.getChildAt(1), R.id.image_view, DialogAction.NEUTRAL);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));

        // A result from the player, even a cancelled one, brings up the rating dialog; declining
        // it stores today's day of the year.
        shadowOf(poses).receiveResult(play, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertEquals(poses.getString(R.string.rating_content), AppDriver.dialog().getContentView().getText().toString());
        AppDriver.dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(TimeUtils.getCurrentDayOfYear(), PreferencesUtils.getLastRatingDay(poses));

        // Clears the latest dialog so the null check below sees only dialogs shown after this
        // point.
        ShadowDialog.reset();
        shadowOf(poses).receiveResult(play, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertNull("declined today: not asked again", ShadowDialog.getLatestDialog());

        // A last rating day of -1 matches no day of the year, so the dialog comes back; its
        // positive button opens link_this and marks the app rated.
        PreferencesUtils.setLastRatingDay(poses, -1);
        shadowOf(poses).receiveResult(play, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        AppDriver.forgetStarted();
        AppDriver.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(poses.getString(R.string.link_this), AppDriver.started().getDataString());
        assertTrue(PreferencesUtils.isRated(poses));
    }

    /**
     * Clicks a view of the row, idles until the dialog is up, then presses one of its buttons;
     * forgetStarted comes first so that started returns the intent that button launched.
     */
    private static Intent press(android.view.View row, int viewId, DialogAction action) {
        row.findViewById(viewId).performClick();
        AppDriver.idle();
        AppDriver.forgetStarted();
        AppDriver.dialog().getActionButton(action).performClick();
        return AppDriver.started();
    }
}
