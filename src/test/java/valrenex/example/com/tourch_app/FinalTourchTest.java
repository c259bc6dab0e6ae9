/*
 * Robolectric tests for the torch activity Final_Tourch, run against fake cameras: back camera "0"
 * with flash and front camera "1" whose flash each test chooses. Each test starts the activity
 * through start, taps its image switches, and checks the results. The checks cover torch modes
 * read back from the camera shadow, the drawables shown on the switch and the screen, and the
 * click sound reported by the media player shadow. The setup in decodeSounds must run before the
 * activity exists, so that every player it creates is captured in click.
 */
package valrenex.example.com.tourch_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalTourchTest {

    /**
     * The tests use the shadow of this manager both to register the fake cameras and to read back
     * the torch mode of each camera id.
     */
    private final CameraManager cameras = (CameraManager) RuntimeEnvironment
            .getApplication().getSystemService(Context.CAMERA_SERVICE);
    private ShadowMediaPlayer click;

    @Before
    public void decodeSounds() {
        // Every created player gets media info with an 80 ms duration and no preparation delay, so
        // any sound source can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(80, 0));
        // Only the shadow of the most recently created player is kept, which assertClickPlayed
        // then inspects.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> click = shadow);
    }

    private void addCamera(String id, int facing, boolean flash) {
        // Only lens facing and flash availability are set; no other characteristic is given a
        // value.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameras).addCamera(id, characteristics);
    }

    /** Starts the app on a device with back camera "0" and front camera "1". */
    private ActivityController<Final_Tourch> start(boolean frontFlash) {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, true);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, frontFlash);
        // setup drives the activity through create, start and resume, so the cameras must be
        // registered before this call.
        return Robolectric.buildActivity(Final_Tourch.class).setup();
    }

    private static int resId(Drawable drawable) {
        // Drawables are compared by the resource id they were loaded from, because each lookup may
        // give a different instance.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private void assertClickPlayed() {
        assertEquals(R.raw.flash_sound, click.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, click.getState());
        // Clearing the captured player means a later assertClickPlayed fails unless that tap
        // created a new player.
        click = null;
    }

    /** Taps a torch switch twice: on, then off, with the switch's and the screen's images. */
    private void assertSwitches(Final_Tourch activity, int switchId, String cameraId) {
        ImageView torchSwitch = activity.findViewById(switchId);
        View screen = activity.findViewById(R.id.relative);

        torchSwitch.performClick();
        assertClickPlayed();
        assertTrue(shadowOf(cameras).getTorchMode(cameraId));
        assertEquals(R.drawable.on2, resId(torchSwitch.getDrawable()));
        assertEquals(R.drawable.onbulb, resId(screen.getBackground()));

        torchSwitch.performClick();
        assertClickPlayed();
        assertFalse(shadowOf(cameras).getTorchMode(cameraId));
        assertEquals(R.drawable.off2, resId(torchSwitch.getDrawable()));
        assertEquals(R.drawable.offbulb, resId(screen.getBackground()));
    }

    @Test
    public void startsWithItsScreen() {
        Final_Tourch activity = start(true).get();

        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivOnOFF).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivFrontOnOFF).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // assertSame requires the exact Animation instances the activity holds to be attached to
        // their views.
        assertSame(activity.animRotate, activity.tvBack.getAnimation());
        assertSame(activity.animRotate1, activity.tvFront.getAnimation());
        assertSame(activity.blinkEffect, activity.tvBlink.getAnimation());
    }

    @Test
    public void backSwitchTurnsTheBackTorchOnAndOff() {
        Final_Tourch activity = start(true).get();

        assertSwitches(activity, R.id.ivOnOFF, "0");
    }

    @Test
    public void frontSwitchTurnsTheFrontTorchOnAndOffAndHidesWithoutFlash() {
        Final_Tourch activity = start(true).get();
        assertSwitches(activity, R.id.ivFrontOnOFF, "1");

        // Visibility of the front switch is decided when an activity is set up, so the front
        // camera is re-added without flash and a fresh activity is built.
        shadowOf(cameras).removeCamera("1");
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, false);
        activity = Robolectric.buildActivity(Final_Tourch.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ivFrontOnOFF).getVisibility());
        assertEquals(View.GONE, activity.tvFront.getVisibility());
    }

    @Test
    public void blinkSwitchesTheFirstTorchTwelveTimesShowingEachStepAndLeavesItOff() throws InterruptedException {
        Final_Tourch activity = start(true).get();
        ImageView backSwitch = activity.findViewById(R.id.ivOnOFF);
        View screen = activity.findViewById(R.id.relative);
        List<String> changes = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                assertEquals("0", cameraId);
                // Read once the main thread is free again: what the screen shows after this step.
                main.post(() -> changes.add(enabled + " " + resId(backSwitch.getDrawable())
                        + " " + resId(screen.getBackground())));
            }
        }, main);
        backSwitch.performClick();
        // Idling runs the posted reads from the first tap, and clear then drops them so the list
        // holds only blink steps.
        shadowOf(Looper.getMainLooper()).idle();
        changes.clear();

        activity.findViewById(R.id.ivBlink).performClick();
        assertClickPlayed();
        // The loop waits up to 10000 ms in real time, sleeping 10 ms and then idling the main
        // looper so posted callbacks run. It stops once 24 entries exist, which is 12 on steps and
        // 12 off steps.
        long end = System.currentTimeMillis() + 10000;
        while (changes.size() < 24 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> expected = new ArrayList<>();
        // Each of the 12 iterations expects one on step followed by one off step, so the blink
        // must end with the torch off.
        for (int i = 0; i < 12; i++) {
            expected.add("true " + R.drawable.on2 + " " + R.drawable.onbulb);
            expected.add("false " + R.drawable.off2 + " " + R.drawable.offbulb);
        }
        assertEquals(expected, changes);
        // The blink left the back torch off, so one tap turns it on again.
        assertSwitches(activity, R.id.ivOnOFF, "0");
    }

    @Test
    public void comingBackSwitchesTheTorchesOff() {
        ActivityController<Final_Tourch> controller = start(true);
        Final_Tourch activity = controller.get();
        activity.findViewById(R.id.ivOnOFF).performClick();
        activity.findViewById(R.id.ivFrontOnOFF).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(shadowOf(cameras).getTorchMode("1"));

        // Pausing and resuming must turn both torches off and reset both switch images and the
        // screen background to their off drawables.
        controller.pause().resume();

        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(shadowOf(cameras).getTorchMode("1"));
        assertEquals(R.drawable.off2, resId(((ImageView) activity.findViewById(R.id.ivOnOFF)).getDrawable()));
        assertEquals(R.drawable.off2, resId(((ImageView) activity.findViewById(R.id.ivFrontOnOFF)).getDrawable()));
        assertEquals(R.drawable.offbulb, resId(activity.findViewById(R.id.relative).getBackground()));
        assertSwitches(activity, R.id.ivOnOFF, "0");
        assertSwitches(activity, R.id.ivFrontOnOFF, "1");
    }

    @Test
    public void adBannerIsAnsweredWithNoAdAndItsListenerShowsToasts() {
        Final_Tourch activity = start(true).get();

        // The activity is expected to log the ad failure code 3 as "code : 3" under tag "error",
        // and it must be the first entry under that tag.
        assertEquals("code : 3", ShadowLog.getLogsForTag("error").get(0).msg);

        AdView adView = activity.findViewById(R.id.adView);
        // The listener callbacks are called directly to check the toast text each one shows.
        adView.getAdListener().onAdClosed();
        assertEquals("Ad is closed!", ShadowToast.getTextOfLatestToast());
        adView.getAdListener().onAdLeftApplication();
        assertEquals("Ad left application!", ShadowToast.getTextOfLatestToast());
    }
}
