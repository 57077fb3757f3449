/*
 * Dialog with two seek bars, one for voice and one for music volume, each mapped to a 0 to 1
 * level. Building the dialog loads the stored levels into the bars. Each later bar change is saved
 * through PreferencesUtils and posted as a VolumeChangeEvent on the shared EventBus. The fragment
 * registers on the bus in onCreate and unregisters in onDestroy, where it also releases its view
 * bindings.
 */
package com.ixlelin.buttlegsthighsworkout.voice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.bus.EventBus;
import com.ixlelin.buttlegsthighsworkout.bus.VolumeChangeEvent;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;

public class VolumeFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener
{
    /**
     * The bar range is 0 to 100, so one bar step is 0.01 of volume.
     */
    private static final int SEEK_BARS_MAX = 100;

    @BindView(R.id.image_button_close)
    ImageButton closeImageButton;
    @BindView(R.id.seek_bar_voice)
    SeekBar voiceSeekBar;
    @BindView(R.id.seek_bar_music)
    SeekBar musicSeekBar;

    /**
     * Set in onCreateDialog. It stays null if the dialog view was never built, which is why
     * onDestroy checks it.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        EventBus.get().register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_volume, null, false);
        // ButterKnife.bind fills the three bound fields; they are null until this runs.
        unbinder = ButterKnife.bind(this, view);

        musicSeekBar.setMax(SEEK_BARS_MAX);
        // The stored level is multiplied by 100 and truncated, so 0.755 becomes 75.
        musicSeekBar.setProgress((int) (PreferencesUtils.getMusicLevel(getActivity()) * SEEK_BARS_MAX));
        // The listener is attached after setProgress, so loading the stored level does not write
        // it back or post an event.
        musicSeekBar.setOnSeekBarChangeListener(this);

        voiceSeekBar.setMax(SEEK_BARS_MAX);
        voiceSeekBar.setProgress((int) (PreferencesUtils.getVoiceLevel(getActivity()) * SEEK_BARS_MAX));
        voiceSeekBar.setOnSeekBarChangeListener(this);

        return new AlertDialog.Builder(getActivity()).setView(view).show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (unbinder != null)
        {
            unbinder.unbind();
        }

        EventBus.get().unregister(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // This reverses the loading scale: progress 75 gives 0.75. fromUser is not checked, so
        // programmatic changes made after the listener is attached are also saved and posted.
        float volume = (float) progress / SEEK_BARS_MAX;

        switch (seekBar.getId())
        {
            case R.id.seek_bar_voice:
            {
                PreferencesUtils.setVoiceLevel(getActivity(), volume);
                EventBus.get().post(new VolumeChangeEvent(VolumeChangeEvent.VolumeType.TYPE_VOICE, volume));
                break;
            }
            case R.id.seek_bar_music:
            {
                PreferencesUtils.setMusicLevel(getActivity(), volume);
                EventBus.get().post(new VolumeChangeEvent(VolumeChangeEvent.VolumeType.TYPE_MUSIC, volume));
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    @OnClick(R.id.image_button_close)
    public void onCloseClick()
    {
        dismiss();
    }
}
