/*
 * Plays one pose of a category: a muted video on a SurfaceView, a separate voice track, and, when
 * the pose has a play time, a per-second countdown that posts a next-pose event once it runs out.
 * When the surface is created the presenter loads the video, its success callback asks for the
 * audio, and the audio callback builds and prepares both MediaPlayers. A progress dialog is shown
 * while loading, and an error dialog offers a restart of the whole chain or finishes the activity.
 * Taps on the surface toggle video, voice and countdown together, while the play, replay, list and
 * volume buttons resume, restart or pause all three. The isFirstPrepare flag decides whether a
 * freshly prepared player keeps playing or is paused at once.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.bus.PoseChangeEvent;
import com.ixlelin.buttlegsthighsworkout.bus.ShowPosesEvent;
import com.ixlelin.buttlegsthighsworkout.bus.VolumeChangeEvent;
import com.ixlelin.buttlegsthighsworkout.info.InfoActivity;
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.utils.TimeUtils;
import com.ixlelin.buttlegsthighsworkout.voice.VolumeFragment;
import com.ixlelin.buttlegsthighsworkout.widgets.BaseFragment;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import me.tatarka.rxloader.RxLoaderManager;

/**
 * Acts as the presenter's PlayerView for loading callbacks, as the button callback of the error
 * dialog, and as the surface callback that starts loading when the surface exists and releases
 * both players when it goes away.
 */
public class PlayerFragment extends BaseFragment implements PlayerView, MaterialDialog.SingleButtonCallback,
        SurfaceHolder.Callback {

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.image_button_play)
    ImageButton playImageButton;

    @BindView(R.id.text_view_current_position)
    TextView currentPositionTextView;

    @BindView(R.id.text_view_play_time)
    TextView playTimeTextView;

    @BindView(R.id.linear_layout_play_time)
    LinearLayout playTimeLinearLayout;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_PARCELABLE = "parcelable";
    private static final String KEY_POSITION = "position";
    /**
     * Also the unit of the progress bar: both its max and its progress are milliseconds divided by
     * this, so a 45,000 ms video gives a max of 450.
     */
    private static final int PROGRESS_REFRESH_PERIOD = 100; // in milliseconds
    private static final String TAG_VOICE_DIALOG = "voice_dialog";

    private Category category;
    private int position;
    private Pose currentPose;
    private MediaPlayer videoMediaPlayer;
    private MediaPlayer voiceMediaPlayer;
    /**
     * Only one dialog is kept; closeDialog dismisses it before a new one replaces it.
     */
    private MaterialDialog dialog;
    private SurfaceHolder surfaceHolder;
    /**
     * True until the first surfaceDestroyed; after that every prepared player is started and
     * immediately paused instead of left playing, and the countdown is not started.
     */
    private boolean isFirstPrepare = true;

    private PlayerPresenter presenter;

    /**
     * Paths and source flags come from the presenter callbacks; a network flag selects
     * setDataSource with the path, otherwise the path is opened as an asset.
     */
    private String videoPath;
    private String audioPath;
    private boolean isAudioFromNetwork;
    private boolean isVideoFromNetwork;


    /**
     * Non-null only while a countdown is scheduled; isTimerActive mirrors this so a tap knows
     * whether to pause or resume.
     */
    private Timer timer;
    private boolean isTimerActive;
    /**
     * Seconds left for the current pose. It is read and changed on the main thread only.
     */
    int currentPlayTime;
    /**
     * Set by the completion listeners only for non-repeated poses; while set, resume calls skip
     * start until replay clears them.
     */
    private boolean isVideoCompleted;
    private boolean isVoiceCompleted;

    @NonNull
    public static PlayerFragment newInstance(@NonNull final Category category, final int position) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_PARCELABLE, category);
        arguments.putInt(KEY_POSITION, position);

        PlayerFragment fragment = new PlayerFragment();

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The pose is looked up by position in the category's list, so an out-of-range position
        // fails here with an index exception.
        category = getArguments().getParcelable(KEY_PARCELABLE);
        position = getArguments().getInt(KEY_POSITION);
        currentPose = category.getPoses().get(position);
        // Set before the view exists so onCreateView can hide the time row for poses without a
        // play time.
        currentPlayTime = currentPose.getPlayTimeSeconds();
        // Registered for bus events such as volume changes until onDestroy unregisters it.
        EventBus.get().register(this);
        presenter = new PlayerPresenter(RxLoaderManager.get(getActivity()), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Position is zero-based: position 2 in a list of 10 poses shows "3/10".
        currentPositionTextView.setText(position + 1 + "/" + category.getPoses().size());
        playTimeLinearLayout.setVisibility(currentPlayTime == 0 ? View.GONE : View.VISIBLE);

        surfaceHolder = surfaceView.getHolder();
        // Loading does not start here; it waits for surfaceCreated, because the video player needs
        // the holder as its display.
        surfaceHolder.addCallback(this);

        return view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Runs each time the surface is created, so a surface rebuilt after surfaceDestroyed
        // reloads the pose and builds new players.
        presenter.loadVideo(currentPose.getVideoUrl());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        isFirstPrepare = false;
        // Players are released together with the surface; both fields become null so the progress
        // loop stops and the next surfaceCreated builds fresh players.
        releaseVideoMediaPlayer();
        releaseVoiceMediaPlayer();
    }

    @Override
    public void onPause() {

        pauseVideo();
        pauseTime();
        pauseVoice();
        super.onPause();
    }

    @Override
    public void onLoadingStarted() {

        // Dismisses any earlier dialog so loading and error dialogs never stack.
        closeDialog();
        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.player_progress_content)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    @Override
    public void onVideoLoadingSuccess(final boolean isVideoFromNetwork, @NonNull String videoPath) {

        this.isVideoFromNetwork = isVideoFromNetwork;
        this.videoPath = videoPath;
        // Audio is requested only after the video has loaded, so one dialog covers both steps.
        presenter.loadAudio(currentPose.getAudioUrl());
    }

    @Override
    public void onAudioLoadingSuccess(final boolean skipAudio, final boolean isAudioFromNetwork,
                                      @NonNull String audioPath) {

        closeDialog();
        // The video is initialized before the skip check, so a pose without audio still plays its
        // video with a null voice player, which the voice helpers then ignore.
        initVideo();

        if (skipAudio) {
            return;
        }

        this.isAudioFromNetwork = isAudioFromNetwork;
        this.audioPath = audioPath;

        initAudio();
    }

    /**
     * Builds and prepares a player only when none exists; an existing player just gets the current
     * holder as its display again.
     */
    private void initVideo() {

        isVideoCompleted = false;
        try {
            if (videoMediaPlayer == null) {
                videoMediaPlayer = new MediaPlayer();
                if (isVideoFromNetwork) {
                    videoMediaPlayer.setDataSource(videoPath);
                } else {
                    // try-with-resources closes the asset descriptor once setDataSource has taken
                    // its offset and length.
                    try (AssetFileDescriptor assetFileDescriptor = getActivity().getAssets().openFd(videoPath)) {
                        videoMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                                assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    }
                }
                videoMediaPlayer.setOnPreparedListener(player -> onVideoMediaPlayerPrepared(player));
                videoMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                videoMediaPlayer.setLooping(currentPose.isRepeated());
                videoMediaPlayer.setOnCompletionListener(this::onVideoCompleted);
                // Video is muted; all sound comes from the voice player.
                videoMediaPlayer.setVolume(0f, 0f);
                videoMediaPlayer.prepare();
                // The countdown is reset whenever a new video player is built, so a reload after
                // the surface was lost restarts the pose's full time.
                currentPlayTime = currentPose.getPlayTimeSeconds();
            }
            videoMediaPlayer.setDisplay(surfaceHolder);
        } catch (IOException e) {
            // Released so that a restart from the error dialog builds and prepares a new player.
            releaseVideoMediaPlayer();
            onLoadingError();
        }
    }

    private void initAudio() {

        isVoiceCompleted = false;
        // The stored voice level is applied to both channels. Later changes arrive through
        // onVoiceVolumeChange.
        float volumeLevel = PreferencesUtils.getVoiceLevel(getActivity());
        try {
            if (voiceMediaPlayer == null) {
                voiceMediaPlayer = new MediaPlayer();
                if (isAudioFromNetwork) {
                    voiceMediaPlayer.setDataSource(audioPath);
                } else {
                    try (AssetFileDescriptor assetFileDescriptor = getActivity().getAssets().openFd(audioPath)) {
                        voiceMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                                assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    }
                }
                // Applied before prepare so playback starts at the stored level.
                voiceMediaPlayer.setVolume(volumeLevel, volumeLevel);
                voiceMediaPlayer.setOnPreparedListener(player -> onAudioMediaPlayerPrepared(player));
                voiceMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                voiceMediaPlayer.setOnCompletionListener(this::onVoiceCompleted);
                voiceMediaPlayer.prepare();
            }
        } catch (IOException e) {
            releaseVoiceMediaPlayer();
            onLoadingError();
        }
    }

    private void onAudioMediaPlayerPrepared(@NonNull final MediaPlayer mediaPlayer) {

        mediaPlayer.start();
        // After the first surface loss, a newly prepared voice is left paused until the user
        // resumes.
        if (!isFirstPrepare) {
            mediaPlayer.pause();
        }
    }

    private void onVideoMediaPlayerPrepared(@NonNull final MediaPlayer mediaPlayer) {

        mediaPlayer.start();
        // Only on the first prepare does the countdown start along with playback; later prepares
        // leave everything paused.
        if (isFirstPrepare) {
            resumeTime();
        } else {
            mediaPlayer.pause();
        }

        // Set after each prepare because a new player may report a different duration.
        progressBar.setMax(mediaPlayer.getDuration() / PROGRESS_REFRESH_PERIOD);
        // Each prepare posts a self-repeating progress loop, which ends once the player is released.
        startProgressMonitoring();
    }

    @Override
    public void onLoadingError() {

        closeDialog();
        // Not cancelable, so the user must choose restart or cancel; both buttons route to
        // onClick.
        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.player_error_content)
                .cancelable(false)
                .positiveText(R.string.player_error_restart)
                .negativeText(R.string.player_error_cancel)
                .onPositive(this)
                .onNegative(this)
                .show();
    }

    private void closeDialog() {

        // The dialog is null before the first one is shown, and an already dismissed one is
        // skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        if (which == DialogAction.POSITIVE) {
            // Restart re-runs the full chain from the video; a player released in the error path
            // is rebuilt, one that still exists is reused.
            presenter.loadVideo(currentPose.getVideoUrl());
        } else if (which == DialogAction.NEGATIVE) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.image_button_replay)
    public void onReplayClick() {

        // Video, voice and countdown are each reset to their start and resumed.
        restartVideo();
        restartVoice();
        restartTime();
    }

    @OnClick(R.id.image_button_back)
    public void onBackClick() {

        getActivity().onBackPressed();
    }

    @OnClick(R.id.image_button_next)
    public void onNextClick() {

        // The fragment only posts the request; moving to another pose is handled by whoever
        // subscribes to the bus.
        EventBus.get().post(new PoseChangeEvent(PoseChangeEvent.State.NEXT));
    }

    @OnClick(R.id.image_button_previous)
    public void onPreviousClick() {

        EventBus.get().post(new PoseChangeEvent(PoseChangeEvent.State.PREVIOUS));
    }

    @OnClick(R.id.image_button_info)
    public void onInfoClick() {

        startActivity(InfoActivity.makeIntent(getActivity(), InfoActivity.InfoState.POSE, currentPose, false));
    }

    @OnClick(R.id.surface_view)
    public void onVideoClick() {

        // Each of the three toggles reads its own state, so they flip independently rather than
        // following one shared flag.
        tryToInvertVideoState();
        tryToInvertVoiceState();
        tryToInvertTimeState();
    }

    private void tryToInvertVideoState() {

        if (videoMediaPlayer == null) {
            return;
        }

        // A finished, non-repeated video cannot resume, so a tap only shows or hides the play
        // button.
        if (isVideoCompleted) {
            playImageButton.setVisibility(playImageButton.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE);
        } else {
            if (videoMediaPlayer.isPlaying()) {
                pauseVideo();
            } else {
                resumeVideo();
            }
        }
    }

    private void tryToInvertVoiceState() {

        if (voiceMediaPlayer == null) {
            return;
        }

        if (voiceMediaPlayer.isPlaying()) {
            pauseVoice();
        } else {
            resumeVoice();
        }
    }

    private void tryToInvertTimeState() {

        // Poses without play time never set isTimerActive, so the resumeTime branch returns at
        // once for them.
        if (isTimerActive) {
            pauseTime();
        } else {
            resumeTime();
        }
    }

    @OnClick(R.id.image_button_play)
    public void onVideoPlayClick() {

        resumeVideo();
        resumeVoice();
        resumeTime();
    }

    @OnClick(R.id.image_button_poses_list)
    public void onPosesListClick() {

        // Everything is paused while the poses list or volume dialog is in front.
        EventBus.get().post(new ShowPosesEvent());
        pauseVideo();
        pauseVoice();
        pauseTime();
    }

    @OnClick(R.id.image_button_audio)
    public void onAudioClick() {

        new VolumeFragment().show(getFragmentManager(), TAG_VOICE_DIALOG);
        pauseVideo();
        pauseVoice();
        pauseTime();
    }

    private void pauseVideo() {

        if (videoMediaPlayer != null) {
            videoMediaPlayer.pause();
            // The play button is shown whenever the video is paused.
            playImageButton.setVisibility(View.VISIBLE);
        }
    }

    private void resumeVideo() {

        if (videoMediaPlayer != null && !isVideoCompleted) {
            videoMediaPlayer.start();
        }

        // The button is hidden even when there is no player or the video has completed.
        playImageButton.setVisibility(View.GONE);
    }

    private void seekToStartVideo() {

        if(videoMediaPlayer != null) {
            videoMediaPlayer.seekTo(0);
        }
    }

    private void restartVideo() {

        // The completion flag is cleared first, otherwise resumeVideo would skip start.
        isVideoCompleted = false;
        if (videoMediaPlayer != null) {
            seekToStartVideo();
            resumeVideo();
        }
    }

    private void pauseTime() {

        isTimerActive = false;
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped here and resumeTime
            // creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    private void pauseVoice() {

        if (voiceMediaPlayer != null) {
            voiceMediaPlayer.pause();
        }
    }

    private void resumeVoice() {

        if (voiceMediaPlayer != null && !isVoiceCompleted) {
            voiceMediaPlayer.start();
        }
    }

    private void seekToStartVoice() {

        if(voiceMediaPlayer != null) {
            voiceMediaPlayer.seekTo(0);
        }
    }

    private void restartVoice() {

        isVoiceCompleted = false;
        if (voiceMediaPlayer != null) {
            seekToStartVoice();
            resumeVoice();
        }
    }

    private void resumeTime() {

        // Poses without a play time have no countdown at all.
        if (currentPose.getPlayTimeSeconds() == 0) {
            return;
        }

        // Cancels any running timer first so two never tick at once.
        pauseTime();

        isTimerActive = true;
        Handler handler = new Handler();
        timer = new Timer();
        // The first tick runs with no delay, so a 30-second pose shows 29 at once, then one less
        // each second; the tick that reaches 0 calls onNextClick instead of updating the text.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick and UI work are posted to the main-thread Handler created here, because
                // TimerTask runs on a background thread.
                handler.post(() -> {
                    currentPlayTime--;
                    if (currentPlayTime <= 0) {
                        onNextClick();
                    } else if (playTimeTextView != null){
                        playTimeTextView.setText(TimeUtils.formatToMinutes(currentPlayTime));
                    }
                });
            }
        }, 0, TimeUtils.MILLISECONDS_IN_SECOND);

    }

    private void restartTime() {

        // Replay gives back the pose's full time before starting a new timer.
        currentPlayTime = currentPose.getPlayTimeSeconds();
        resumeTime();
    }

    private void releaseVideoMediaPlayer(){
        if (videoMediaPlayer != null) {
            // The field is nulled after release so every null check skips the released player and
            // the progress loop stops rescheduling.
            videoMediaPlayer.release();
            videoMediaPlayer = null;
        }
    }

    private void releaseVoiceMediaPlayer(){
        if(voiceMediaPlayer!= null) {
            voiceMediaPlayer.release();
            voiceMediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {

        // Players are released again here in case the view is destroyed without surfaceDestroyed
        // having released them.
        releaseVideoMediaPlayer();
        releaseVoiceMediaPlayer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // Matches the registration in onCreate.
        EventBus.get().unregister(this);
        super.onDestroy();
    }

    private void startProgressMonitoring() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loop keeps rescheduling while paused, skipping the update, and stops once
                // the player is released.
                if (videoMediaPlayer != null && videoMediaPlayer.isPlaying()) {
                    // Current position in progress-bar units: at 12,345 ms the progress is 123.
                    int progress = videoMediaPlayer.getCurrentPosition() / PROGRESS_REFRESH_PERIOD;
                    // Animated progress updates exist only from API 24 (N); older versions set the
                    // value directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressBar.setProgress(progress, true);
                    } else {
                        progressBar.setProgress(progress);
                    }
                }
                if (videoMediaPlayer != null) {
                    handler.postDelayed(this, PROGRESS_REFRESH_PERIOD);
                }
            }
        });
    }

    public void onVideoCompleted(MediaPlayer player) {
        // Repeated poses loop, so these flags stay false for them and a tap keeps toggling
        // playback.
        if (!currentPose.isRepeated()) {
            isVideoCompleted = true;
            // Fills the bar, since the last polled position can fall short of the end.
            progressBar.setProgress(progressBar.getMax());
        }
    }

    public void onVoiceCompleted(MediaPlayer player) {
        if (!currentPose.isRepeated()) {
            isVoiceCompleted = true;
        }
    }

    @Subscribe
    public void onVoiceVolumeChange(final VolumeChangeEvent event) {

        // Only voice-type volume events apply here; other types are ignored.
        if (event.getType().equals(VolumeChangeEvent.VolumeType.TYPE_VOICE)) {
            if (voiceMediaPlayer != null) {
                voiceMediaPlayer.setVolume(event.getVolumeLevel(), event.getVolumeLevel());
            }
        }
    }

    /**
     * Size and format changes are ignored; the player keeps the holder it was given.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
}
