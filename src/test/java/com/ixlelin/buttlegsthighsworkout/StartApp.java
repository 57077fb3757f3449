/*
 * Starts the app in its host, Robolectric, from the manifest's launcher activity with the bundled
 * data, and prints what the first screen shows: its title and the names that it lists.
 * Run: mvn -q test -Dtest=StartApp
 */
package com.ixlelin.buttlegsthighsworkout;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        AppDriver.until("the first screen's list", () -> list(activity) != null
                && list(activity).getChildCount() > 0);
        RecyclerView list = list(activity);
        StringBuilder screen = new StringBuilder("Title: " + activity.getTitle() + "\n");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_view_name);
            screen.append("- ").append(name.getText()).append("\n");
        }
        System.out.print(screen);
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list != null ? list : activity.findViewById(R.id.recycler_view_poses);
    }
}
