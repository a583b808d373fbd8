package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsLoadingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ApplicationMainWebActivity main = (ApplicationMainWebActivity) Robolectric
                .buildActivity(ApplicationMainWebActivity.class, launch).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
