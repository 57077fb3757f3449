/*
 * Screen that hosts WarningFragment and ignores the back button, so the user leaves through the
 * fragment's agree button.
 */
package com.ixlelin.buttlegsthighsworkout.warning;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ixlelin.buttlegsthighsworkout.widgets.SimpleActivity;

public class WarningActivity extends SimpleActivity
{

    public static Intent makeIntent(@NonNull Context context)
    {
        return new Intent(context, WarningActivity.class);
    }

    @Override
    protected @NonNull Fragment getFragment()
    {
        return WarningFragment.newInstance();
    }

    /**
     * Because super is not called, back presses do nothing.
     */
    @Override
    public void onBackPressed()
    {

    }
}
