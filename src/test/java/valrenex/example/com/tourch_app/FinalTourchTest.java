package valrenex.example.com.tourch_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class FinalTourchTest {

    private final CameraManager cameras = (CameraManager) RuntimeEnvironment
            .getApplication().getSystemService(Context.CAMERA_SERVICE);

    private void addCamera(String id, int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameras).addCamera(id, characteristics);
    }

    @Test
    public void startsWithItsScreen() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, true);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, true);

        Final_Tourch activity = Robolectric.buildActivity(Final_Tourch.class).setup().get();

        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivOnOFF).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivFrontOnOFF).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertSame(activity.animRotate, activity.tvBack.getAnimation());
    }
}
