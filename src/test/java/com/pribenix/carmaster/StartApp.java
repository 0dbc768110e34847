/*
 * Walks through up to five screens starting at SplashActivity. For each one it idles the main
 * looper, saves a screenshot and handles the guide pager if shown. It then builds the activity the
 * current one started and repeats. save numbers files with the shot counter, so the PNGs sort in
 * the order the screens were reached.
 */
package com.pribenix.carmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pribenix.carmaster.common.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the stub server comes up (TestSupport), Robolectric launches the manifest's
 * launcher activity and starts each activity the app asks for, and a PNG of every screen reached
 * goes to target/screens/. On the first-use guide it swipes to the last page and taps its button,
 * as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shot;

    @Test
    public void start() throws Exception {
        // Reading SERVER runs TestSupport's static initializer, which sets carmaster.host before
        // any app code reads it.
        System.out.println("stub server: " + TestSupport.SERVER.baseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The walk stops after five screens, or earlier once a screen starts no other activity.
        for (int screen = 0; activity != null && screen < 5; screen++) {
            // Two seconds of looper time lets delayed posts, such as a splash timer, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            save(activity);
            ViewPager guide = (ViewPager) activity.findViewById(R.id.pager);
            if (guide != null && guide.getVisibility() == View.VISIBLE && guide.getAdapter() != null) {
                // Jumps to the last page without animation, e.g. count 3 goes to item 2.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                save(activity);
                // The last guide page must contain btnHome, or this throws.
                activity.findViewById(R.id.btnHome).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The started intent is passed on, so its extras reach the next activity as they would
            // in the app.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has its laid-out size here. Native graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens the first time it is needed.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
