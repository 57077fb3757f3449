/*
 * Warning screen with a checkbox that turns off future warnings, an agree button, and two links.
 * The checkbox always shows the inverse of the stored show-warning flag, both when it is loaded
 * and when it is written. Agreeing finishes the host activity. The links open URLs from string
 * resources in whatever app handles them.
 */
package com.ixlelin.buttlegsthighsworkout.warning;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.utils.PreferencesUtils;
import com.ixlelin.buttlegsthighsworkout.widgets.BaseFragment;

public class WarningFragment extends BaseFragment
{
    @BindView(R.id.checkbox_not_show_warning)
    CheckBox notShowWarningCheckbox;

    public static WarningFragment newInstance() {
        Bundle arguments = new Bundle();

        WarningFragment fragment = new WarningFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning, container, false);
        // Views and handlers are bound here, so the checkbox listener is already active by the
        // time onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // If this flips the box, the listener fires and writes the same value back, because the
        // two negations cancel.
        notShowWarningCheckbox.setChecked(!PreferencesUtils.getShowWarning(getActivity()));
    }

    @OnCheckedChanged(R.id.checkbox_not_show_warning)
    public void onNotShowWarningCheckedChange()
    {
        // Reads the box directly rather than the new state passed to the binding's listener.
        PreferencesUtils.setShowWarning(getActivity(), !notShowWarningCheckbox.isChecked());
    }

    @OnClick(R.id.button_agree)
    public void onAgreeClick()
    {
        // This is the way out when the fragment is hosted by WarningActivity, which ignores back
        // presses.
        getActivity().finish();
    }

    @OnClick(R.id.text_view_terms)
    public void onTermsClick()
    {
        openLink(getString(R.string.link_terms));
    }

    @OnClick(R.id.text_view_policy)
    public void onPolicyClick()
    {
        openLink(getString(R.string.link_policy));
    }

    private void openLink(@NonNull String link)
    {
        // If no app can handle the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }
}
