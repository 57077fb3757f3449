/*
 * A settings dialog for reminders. It inflates a layout with an on/off switch, a 24-hour time
 * picker and seven day check boxes, and fills them from PreferencesUtils. Each change is written
 * straight back, then NotificationsUtils is called to restart or stop reminders, so every toggle
 * or time step takes effect at once with no confirm button. View references are bound when the
 * dialog is created and released in onDestroy.
 */
package com.ixlelin.buttlegsthighsworkout.notification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.utils.NotificationsUtils;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener, TimePicker.OnTimeChangedListener {

    @BindView(R.id.switch_enabled)
    Switch enabledSwitch;

    @BindView(R.id.time_picker)
    TimePicker timePicker;

    @BindViews({R.id.checkbox_day_1, R.id.checkbox_day_2, R.id.checkbox_day_3, R.id.checkbox_day_4, R.id.checkbox_day_5, R.id.checkbox_day_6, R.id.checkbox_day_7})
    List<CheckBox> dayCheckBoxes;

    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_notification, null, false);
        unbinder = ButterKnife.bind(this, view);
        enabledSwitch.setChecked(PreferencesUtils.getNotificationsEnabled(getActivity()));
        // The listener is attached only after the stored value is applied, so restoring the state
        // does not fire onCheckedChanged and rewrite preferences or restart reminders.
        enabledSwitch.setOnCheckedChangeListener(this);
        timePicker.setIs24HourView(true);
        // setHour and setMinute exist only from API 23; older devices take the setCurrentHour and
        // setCurrentMinute path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(PreferencesUtils.getNotificationHour(getActivity()));
            timePicker.setMinute(PreferencesUtils.getNotificationMinute(getActivity()));
        } else {
            timePicker.setCurrentHour(PreferencesUtils.getNotificationHour(getActivity()));
            timePicker.setCurrentMinute(PreferencesUtils.getNotificationMinute(getActivity()));
        }
        // Attached after the stored time is set, for the same reason as the switch listener.
        timePicker.setOnTimeChangedListener(this);
        List<Boolean> days = PreferencesUtils.getNotificationDays(getActivity());
        // Boxes are matched to the stored list by position, so entry 0 goes to checkbox_day_1, and
        // the list must hold no more than seven entries. Each box gets its listener only after its
        // checked state is restored.
        for (int i = 0; i < days.size(); i++) {
            dayCheckBoxes.get(i).setChecked(days.get(i));
            dayCheckBoxes.get(i).setOnCheckedChangeListener(this);
        }
        return new AlertDialog.Builder(getActivity()).setView(view).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateDialog never ran, and unbind is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.image_button_close)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The switch is the only view picked out by id; any other checked change here comes from
        // one of the day boxes.
        switch (compoundButton.getId()) {
            case R.id.switch_enabled:
                onSwitchCheck(isChecked);
                break;
            default:
                onDayCheck();
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        // This fires on each change of hour or minute, so reminders restart on every step of the
        // picker, not once when the user stops.
        PreferencesUtils.setNotificationHour(getActivity(), hour);
        PreferencesUtils.setNotificationMinute(getActivity(), minute);
        NotificationsUtils.restartNotifications(getActivity());
    }

    private void onSwitchCheck(boolean isChecked) {
        PreferencesUtils.setNotificationsEnabled(getActivity(), isChecked);
        if (isChecked)
            NotificationsUtils.restartNotifications(getActivity());
        else
            NotificationsUtils.stopNotifications(getActivity());
    }

    private void onDayCheck() {
        // The whole list is rebuilt from all boxes in binding order rather than patching one day.
        // Index i therefore always matches checkbox_day_(i+1), the same order onCreateDialog reads
        // back.
        List<Boolean> days = new ArrayList<>();
        for (CheckBox checkBox : dayCheckBoxes) {
            days.add(checkBox.isChecked());
        }
        PreferencesUtils.setNotificationDays(getActivity(), days);
        NotificationsUtils.restartNotifications(getActivity());
    }
}
