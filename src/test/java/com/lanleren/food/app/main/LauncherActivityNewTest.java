/*
 * Runs the launcher once in Robolectric with native graphics against the local test server. It
 * checks that the intro pager has three pages and that an application context exists, then renders
 * the whole window to a PNG file. Finally it taps continue and confirms that the auth screen is
 * started, the launcher finishes and the auth screen opens on the sign-in fragment.
 */
package com.lanleren.food.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppContextProvider;
import unnamed.ServerTestSupport;
import unnamed.SignInFragment;

/**
 * The app's start, as the README's start command runs it: the launcher with its intro pager,
 * drawn to target/launcher.png, then on to the sign-in screen for a new user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherActivityNewTest {

    @Test
    public void launcherShowsIntroAndGoesOnToSignIn() throws Exception {
        ServerTestSupport.startServer();
        LauncherActivityNew launcher = Robolectric.buildActivity(LauncherActivityNew.class).setup().get();
        ViewPager pager = launcher.findViewById(R.id.introPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(AppContextProvider.getAppContext());

        View decor = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup, and native graphics mode makes draw
        // produce real pixels, so the compressed file below is not empty.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        // The result of mkdirs is ignored, and a directory that already exists is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);

        launcher.findViewById(R.id.introContinue).performClick();
        // The click only records the intent in Robolectric's shadow, so the auth activity is built
        // by hand from that same intent below.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SignInFragment);
    }
}
