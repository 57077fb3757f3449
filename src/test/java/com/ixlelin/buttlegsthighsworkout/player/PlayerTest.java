/*
 * Runs PlayerActivity under Robolectric with ShadowMediaPlayer, checking which file the music,
 * video and voice players hold and in which state they are. Most tests insert a three-pose
 * category whose files are written to the device beforehand, while its URLs point at a closed
 * loopback port, so any download attempt fails. The player is reached through the pose list and
 * the dialog's neutral button. The tests invoke each pose's surface callbacks themselves, and read
 * private fields of the fragment and activity by reflection through AppDriver.field.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import static com.ixlelin.buttlegsthighsworkout.AppDriver.field;
import static com.ixlelin.buttlegsthighsworkout.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.ixlelin.buttlegsthighsworkout.AppDriver;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.info.InfoActivity;
import com.ixlelin.buttlegsthighsworkout.main.MainActivity;
import com.ixlelin.buttlegsthighsworkout.main.pose_selection.PoseSelectionActivity;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.nio.file.Files;

/**
 * As in the pose list tests, the tall screen lets the rows used here be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PlayerTest {

    /** Where the files come from: a loopback port that nothing listens on. */
    private static final String FILES = "http://localhost:" + closedPort() + "/";

    /**
     * Binds a server socket to a free port and closes it on leaving the try block, returning a
     * port that nothing holds at that moment; an IOException becomes an AssertionError, so the
     * class fails to initialise.
     */
    private static int closedPort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs before every test, and again inside the restart test once resetStaticState has cleared
     * it; the second MediaInfo argument is the preparation delay, 0 here.
     */
    @Before
    public void host() {
        // The host's part: it knows every data source as a ten-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }

    /**
     * Pose n points at FILES + "v" + n + ".mp4", and seconds becomes play_time_sec, the time the
     * player counts down.
     */
    private static String pose(String name, int n, String audio, int seconds) {
        return "{\"name\":{\"en\":\"" + name + "\"},\"desc\":{\"en\":\"d\"},\"desc_short\":{\"en\":\"s\"},"
                + "\"img_url\":\"i\",\"video_url\":\"" + FILES + "v" + n + ".mp4\",\"audio_url\":\"" + audio + "\","
                + "\"play_time_sec\":" + seconds + "}";
    }

    /**
     * A category of three poses whose files are on the device already: the first lasts two seconds,
     * the second has no voice.
     */
    private static MainActivity mainWithDownloadedCategory() throws IOException {
        AppDriver.startMain();
        AppDriver.insertCategory("{\"name\":{\"en\":\"Three\"},\"desc\":{\"en\":\"d\"},"
                + "\"desc_short\":{\"en\":\"s\"},\"img_url\":\"i\",\"img_url_unloaded\":\"u\","
                + "\"audio_url\":\"" + FILES + "music.mp3\",\"level_index\":1,\"intensity_index\":1,\"poses\":["
                + pose("One", 1, FILES + "a1.mp3", 2) + "," + pose("Two", 2, "", 60) + ","
                + pose("Three", 3, FILES + "a3.mp3", 60) + "]}");
        // One byte is written at each video and voice path, including an a2.mp3 that no pose
        // names, so opening the category finds nothing missing and tries no download.
        for (int n = 1; n <= 3; n++) {
            Files.write(new File(StorageUtils.getVideoFilePath(FILES + "v" + n + ".mp4")).toPath(), new byte[1]);
            Files.write(new File(StorageUtils.getAudioFilePath(FILES + "a" + n + ".mp3")).toPath(), new byte[1]);
        }
        Files.write(new File(StorageUtils.getAudioFilePath(FILES + "music.mp3")).toPath(), new byte[1]);
        // Started again after the insert, so the list includes the new category at position 3.
        return AppDriver.startMain();
    }

    /** Opens the player from the pose list at the given pose, as the buying dialog's play does. */
    private static PlayerActivity play(MainActivity main, int category, int position) {
        return play(AppDriver.openCategory(main, category), position);
    }

    /**
     * Here the row's play button opens the dialog, whose neutral button starts the player; the
     * intent it produced is used to build PlayerActivity.
     */
    private static PlayerActivity play(PoseSelectionActivity poses, int position) {
        ((RecyclerView) poses.findViewById(R.id.recycler_view_poses)).getChildAt(position)
                .findViewById(R.id.image_button_play).performClick();
        AppDriver.idle();
        AppDriver.forgetStarted();
        AppDriver.dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        Intent intent = AppDriver.started();
        PlayerActivity player = AppDriver.open(PlayerActivity.class, intent);
        // The surface is created before returning, because the tests check the video right away.
        surfaceCreated(player);
        return player;
    }

    /** The host's part: the surface of the shown pose is created. */
    private static void surfaceCreated(PlayerActivity player) {
        // Idling first lets the fragment set up its SurfaceView and register its callbacks.
        AppDriver.idle();
        SurfaceView view = player.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Calling every registered callback acts as the system creating the surface, and this has
        // to be repeated after each change of pose.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppDriver.idle();
    }

    private static PlayerFragment fragment(PlayerActivity player) {
        // The fragment showing the current pose is looked up in fragment_container through the
        // platform FragmentManager.
        return (PlayerFragment) player.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static MediaPlayer video(PlayerActivity player) {
        // The field may be null, as voice shows for a pose without a voice file.
        return (MediaPlayer) field(fragment(player), "videoMediaPlayer");
    }

    private static MediaPlayer voice(PlayerActivity player) {
        return (MediaPlayer) field(fragment(player), "voiceMediaPlayer");
    }

    private static void click(PlayerActivity player, int id) {
        player.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static void assertPlaying(MediaPlayer player, String path) {
        // The data source must be the local file path, not the URL, and the player must have been
        // started.
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void thePlayerPlaysThePosesInTurnWithVoiceMusicAndCountdown() throws Exception {
        // Category 3 is the inserted one, and position 0 is pose One, which lasts two seconds.
        PlayerActivity player = play(mainWithDownloadedCategory(), 3, 0);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getPackageManager()
                .getActivityInfo(player.getComponentName(), 0).screenOrientation);
        assertEquals("1/3", text(player, R.id.text_view_current_position));
        assertPlaying(video(player), StorageUtils.getVideoFilePath(FILES + "v1.mp4"));
        assertPlaying(voice(player), StorageUtils.getAudioFilePath(FILES + "a1.mp3"));
        // The activity's own player loops the category's music, alongside the fragment's video and
        // voice players.
        MediaPlayer music = (MediaPlayer) field(player, "mediaPlayer");
        assertPlaying(music, StorageUtils.getAudioFilePath(FILES + "music.mp3"));
        assertTrue(music.isLooping());

        // With two seconds of play time, the countdown reaches 0:01 and then the player moves on
        // to pose Two.
        AppDriver.until("the countdown", () -> "0:01".equals(text(player, R.id.text_view_play_time)));
        AppDriver.until("the next pose", () -> "2/3".equals(text(player, R.id.text_view_current_position)));
        // The new pose needs its surface created again before its video plays.
        surfaceCreated(player);
        assertPlaying(video(player), StorageUtils.getVideoFilePath(FILES + "v2.mp4"));
        assertNull("a pose without voice", voice(player));

        // Tapping the video pauses it and stops the countdown timer; tapping it again resumes
        // both.
        click(player, R.id.surface_view);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(video(player)).getState());
        assertFalse((Boolean) field(fragment(player), "isTimerActive"));
        click(player, R.id.surface_view);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video(player)).getState());
        assertTrue((Boolean) field(fragment(player), "isTimerActive"));

        // Previous on the first pose stays there, while next on the last pose finishes the
        // activity.
        click(player, R.id.image_button_previous);
        assertEquals("1/3", text(player, R.id.text_view_current_position));
        click(player, R.id.image_button_previous);
        assertEquals("previous on the first pose", "1/3", text(player, R.id.text_view_current_position));
        click(player, R.id.image_button_next);
        click(player, R.id.image_button_next);
        assertEquals("3/3", text(player, R.id.text_view_current_position));
        assertFalse(player.isFinishing());
        click(player, R.id.image_button_next);
        assertTrue("next on the last pose", player.isFinishing());
    }

    @Test
    public void restartInTheErrorDialogPlaysAVideoAndVoiceThatFailedToLoad() throws IOException {
        String video = StorageUtils.getVideoFilePath(FILES + "v1.mp4");
        String voice = StorageUtils.getAudioFilePath(FILES + "a1.mp3");
        // The host's part: it can't read either file at first.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video), new IOException("unreadable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice), new IOException("unreadable"));
        PlayerActivity player = play(mainWithDownloadedCategory(), 3, 0);
        assertEquals(player.getString(R.string.player_error_content), AppDriver.shownDialogText());

        // resetStaticState clears the queued exceptions together with the rest of the static
        // setup, so host installs the ten-second media info again before the positive button
        // restarts playback.
        ShadowMediaPlayer.resetStaticState();
        host();
        AppDriver.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.idle();

        assertPlaying(video(player), video);
        assertPlaying(voice(player), voice);
        // Pauses the two-second countdown, which would otherwise move the next test's player on.
        click(player, R.id.surface_view);
    }

    @Test
    public void aVoiceThatCannotBeDownloadedShowsTheErrorDialog() throws IOException {
        // The category is opened while every file is present, and only then is a1.mp3 deleted, so
        // the pose list finds nothing missing and it falls to the player to notice the gap.
        PoseSelectionActivity poses = AppDriver.openCategory(mainWithDownloadedCategory(), 3);
        Files.delete(new File(StorageUtils.getAudioFilePath(FILES + "a1.mp3")).toPath());

        // The player's attempt to fetch the voice from FILES meets a closed port and must end in
        // the error dialog.
        PlayerActivity player = play(poses, 0);

        AppDriver.until("the error dialog", () -> player.getString(R.string.player_error_content).equals(AppDriver.shownDialogText()));
    }

    /** Whether the main looper holds a task that the fragment's code posted. */
    private static boolean fragmentTaskQueued() {
        // Follows the main MessageQueue's private list from mMessages through next, and reports
        // whether any posted Runnable's class name starts with PlayerFragment followed by $, the
        // form that nested and anonymous classes of PlayerFragment take.
        for (Message message = (Message) field(Looper.getMainLooper().getQueue(), "mMessages"); message != null;
                message = (Message) field(message, "next")) {
            if (message.getCallback() != null
                    && message.getCallback().getClass().getName().startsWith(PlayerFragment.class.getName() + "$")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theProgressLoopEndsWithThePoseThatItShows() throws IOException {
        // Pose Two lasts 60 seconds, so a fragment task for it is queued when the player starts.
        PlayerActivity player = play(mainWithDownloadedCategory(), 3, 1);
        assertTrue(fragmentTaskQueued());

        // Moving to the last pose without creating its surface, one second of idling must leave no
        // fragment task behind, so the loop for pose Two has to stop instead of reposting itself.
        click(player, R.id.image_button_next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(fragmentTaskQueued());
    }

    @Test
    public void theVolumeDialogSetsAndStoresMusicAndVoiceLevels() throws IOException {
        PlayerActivity player = play(mainWithDownloadedCategory(), 3, 0);
        MediaPlayer music = (MediaPlayer) field(player, "mediaPlayer");
        // Music starts at half volume.
        assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0.001f);

        click(player, R.id.image_button_audio);
        SeekBar musicBar = ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar_music);
        SeekBar voiceBar = ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar_voice);
        // Progress maps to volume as progress / 100, so 30 gives 0.3 and 70 gives 0.7; the music
        // and voice players change at once, and both levels are stored in preferences.
        musicBar.setProgress(30);
        voiceBar.setProgress(70);

        assertEquals(0.3f, shadowOf(music).getLeftVolume(), 0.001f);
        assertEquals(0.3f, PreferencesUtils.getMusicLevel(player), 0.001f);
        assertEquals(0.7f, shadowOf(voice(player)).getLeftVolume(), 0.001f);
        assertEquals(0.7f, PreferencesUtils.getVoiceLevel(player), 0.001f);
        // The video player keeps volume 0 whatever the bars say.
        assertEquals("the video stays muted", 0f, shadowOf(video(player)).getLeftVolume(), 0.001f);
    }

    @Test
    public void bundledMediaPlayFromTheAssetsAndALoopingPoseLoops() {
        // Nothing is written to storage for category 0; the test expects its third pose to play
        // from the assets with a looping video, no voice and music running.
        PlayerActivity player = play(AppDriver.startMain(), 0, 2);

        assertEquals("3/3", text(player, R.id.text_view_current_position));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video(player)).getState());
        assertTrue(video(player).isLooping());
        assertNull(voice(player));
        assertEquals(ShadowMediaPlayer.State.STARTED,
                shadowOf((MediaPlayer) field(player, "mediaPlayer")).getState());
    }

    @Test
    public void thePosesListOpensTheChosenPoseAndInfoShowsTheCurrentOne() throws IOException {
        PlayerActivity player = play(mainWithDownloadedCategory(), 3, 1);
        assertEquals("2/3", text(player, R.id.text_view_current_position));
        assertPlaying(video(player), StorageUtils.getVideoFilePath(FILES + "v2.mp4"));

        // Opening the poses list pauses the video; choosing row 2 jumps to pose three and colours
        // that row's number white.
        click(player, R.id.image_button_poses_list);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(video(player)).getState());
        RecyclerView poses = player.findViewById(R.id.recycler_view_poses);
        poses.getChildAt(2).findViewById(R.id.image_view).performClick();
        AppDriver.idle();
        assertEquals("3/3", text(player, R.id.text_view_current_position));
        assertEquals(Color.WHITE, ((TextView) poses.getChildAt(2).findViewById(R.id.text_view_position))
                .getCurrentTextColor());

        // forgetStarted comes before the info button so that started returns InfoActivity's
        // intent, which must name the pose now shown.
        AppDriver.forgetStarted();
        click(player, R.id.image_button_info);
        InfoActivity info = AppDriver.open(InfoActivity.class, AppDriver.started());
        assertEquals("Three", text(info, R.id.text_view_pose_name));
        // InfoActivity also requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.getRequestedOrientation());
    }
}
