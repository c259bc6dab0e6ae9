/*
 * Switches the device's back and front camera torches on and off, blinks a torch in a fixed
 * pattern, plays a click sound on each tap and shows a banner ad. onCreate loads the layout and
 * animations, hides the front controls when the front camera reports no flash, and wires three
 * image buttons to back_on, front_on and blinkFlash. Each toggle reads and flips a static flag,
 * calls CameraManager.setTorchMode for the camera id found by lens facing, and swaps the button
 * image and the shared background. onResume turns off any torch whose flag says it is on, so
 * coming back to the screen resets a lit torch.
 */
package valrenex.example.com.tourch_app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Final_Tourch extends AppCompatActivity {

   //Animation

     Animation animRotate,animRotate1,blinkEffect;
    //Variables

    private ImageView ivBlink;
    /**
     * ivOnOFF drives the back torch and ivFrontOnOFF the front one; each swaps between the on2 and
     * off2 images.
     */
    private ImageView ivOnOFF,ivFrontOnOFF;
    /**
     * Static, so the on/off state outlives this activity instance and is shared by every instance
     * in the process. onoroffFront tracks the front torch and onoroffback the back torch; both
     * start off.
     */
    private static boolean onoroffFront = false;
    private static boolean onoroffback = false;
    public ImageView tvBack,tvFront,tvBlink;
    AdView mAdView;
    /**
     * Root background shared by both torches; whichever toggle ran last decides whether it shows
     * onbulb or offbulb, even while the other torch is still lit.
     */
    private RelativeLayout relative;

    private CameraManager cameraManager;//Back Flash
    private CameraManager cameraManagerfront;//Front Flash

//Sound Effects Play
    private MediaPlayer objMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_final__tourch);

//Load Animation
        animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.together);
        animRotate1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.together1);
        blinkEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        //Find View
        ivOnOFF = findViewById(R.id.ivOnOFF);
        ivFrontOnOFF = findViewById(R.id.ivFrontOnOFF);
        ivBlink = findViewById(R.id.ivBlink);
        tvBack = findViewById(R.id.tvBack);
        tvFront = findViewById(R.id.tvFront);
        tvBlink = findViewById(R.id.tvBlink);
        relative = findViewById(R.id.relative);

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // Both fields come from the same CAMERA_SERVICE lookup; the back methods use the first and
        // the front methods the second.
        cameraManagerfront = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

//Start Animation
        tvBack.setAnimation(animRotate);
        tvFront.setAnimation(animRotate1);
        tvBlink.setAnimation(blinkEffect);

        ivBlink.setEnabled(true);


        // Any exception from the camera query is swallowed, leaving the front controls as the
        // layout declares them.
        try {
            // Reads FLASH_INFO_AVAILABLE of the front-facing camera; a device with no front camera
            // gives false, so the controls are hidden.
            if (!hasFlashForFrontCamera(cameraManager)) {
//Front Flash not Supported: hide its controls
                ivFrontOnOFF.setVisibility(View.GONE);
                tvFront.setVisibility(View.GONE);



            } else {
                ivFrontOnOFF.setVisibility(View.VISIBLE);
                  }
        } catch (Exception e) {



        }

        ivOnOFF.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View arg0) {
                // The sound starts before the torch call, so the click is heard even when the
                // camera call fails.
                playOnOffSound();
                back_on();

            }

        });

        ivFrontOnOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                playOnOffSound();
                front_on();

            }

        });

        ivBlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ivBlink.setEnabled(true);
                playOnOffSound();
                blinkFlash();


            }
        });

//Add Mob
        MobileAds.initialize(this, getString(R.string.add_id));
        // MobileAds is initialised with the app id from resources before the banner sends its
        // first request.
        mAdView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        // The listener is attached after loadAd; its callbacks only toast or log and never touch
        // the torch state.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Toast.makeText(getApplicationContext(), "Ad is closed!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("error","code : " +errorCode);

            }

            @Override
            public void onAdLeftApplication() {
                Toast.makeText(getApplicationContext(), "Ad left application!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {

            }

        });
    }

//Back Flash Method
    @SuppressLint("NewApi")
    public void back_on() {

        try {
            // The flag decides the direction: true means the last recorded state was on, so this
            // call turns the torch off, and false turns it on. The flag flips only after
            // setTorchMode returns, so a CameraAccessException leaves it unchanged.
            if(onoroffback)
            {

                // The back camera id is looked up again on every toggle rather than stored.
                cameraManager.setTorchMode(getBackFacingCameraId(cameraManager),false);
                ivOnOFF.setImageResource(R.drawable.off2);
                relative.setBackgroundResource(R.drawable.offbulb);
                onoroffback = false;
                Log.e("Back ","Flash = "+onoroffback);
            }
            else
            {
                cameraManager.setTorchMode(getBackFacingCameraId(cameraManager),true);
                ivOnOFF.setImageResource(R.drawable.on2);
                relative.setBackgroundResource(R.drawable.onbulb);
                onoroffback = true;
                Log.e("Back ","Flash else = "+onoroffback);
            }

        } catch (CameraAccessException e) {
            // On failure the flag and images stay as they were and a short error toast is shown.
            e.printStackTrace();
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

//Front Flash Method
    public void front_on()
    {
        try
        {
            // Same toggle as back_on, but for the front camera and ivFrontOnOFF. It writes the
            // same background, so turning the front torch off darkens the background even while
            // the back torch is lit.
            if (onoroffFront)
            {
                cameraManagerfront.setTorchMode(getFrontFacingCameraId(cameraManagerfront), false);
                ivFrontOnOFF.setImageResource(R.drawable.off2);
                relative.setBackgroundResource(R.drawable.offbulb);
                onoroffFront = false;

                Log.e("Front ","Flash = "+onoroffFront);
            }
            else
            {
                cameraManagerfront.setTorchMode(getFrontFacingCameraId(cameraManagerfront), true);
                ivFrontOnOFF.setImageResource(R.drawable.on2);
                relative.setBackgroundResource(R.drawable.onbulb);
                onoroffFront = true;

                Log.e("Front ","Flash else = "+onoroffFront);
            }
        }

        catch (CameraAccessException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }


//Front Camera Id Method
    @SuppressLint("NewApi")
    String getFrontFacingCameraId(CameraManager cManager) throws CameraAccessException {
        // Returns the first id whose LENS_FACING is front, in the order getCameraIdList gives, or
        // null when none matches.
        for (final String cameraId : cManager.getCameraIdList()) {
            CameraCharacteristics characteristics = cManager.getCameraCharacteristics(cameraId);
            // get returns an Integer, which is unboxed into an int here.
            int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT)
                return cameraId;
        }
        return null;
    }

//Back Camera Id Method
    @SuppressLint("NewApi")
    String getBackFacingCameraId(CameraManager cManager) throws CameraAccessException {
        // Mirror of getFrontFacingCameraId for the back lens: first match wins, null when there is
        // no back camera.
        for(final String cameraId : cManager.getCameraIdList())
        {
            CameraCharacteristics characteristics = cManager.getCameraCharacteristics(cameraId);
            int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing == CameraCharacteristics.LENS_FACING_BACK)
                return cameraId;
        }
        return null;
    }

//Front Flash Support Check
    @SuppressLint("NewApi")
    boolean hasFlashForFrontCamera(CameraManager camManager) throws CameraAccessException {
        // Only the first front-facing camera is checked, because the method returns as soon as it
        // finds one. With no front camera, or an empty id list, the result is false.
        for(final String cameraId : camManager.getCameraIdList())
        {
            CameraCharacteristics characteristics = camManager.getCameraCharacteristics(cameraId);
            int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT)
            {
                // The Boolean from FLASH_INFO_AVAILABLE is unboxed into the return value.
                return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

            }

        }

        return false;
    }

// Button Click Play Sound Method
    private void playOnOffSound() {
        // Each tap creates a new player, and the field holds only the latest one. Every player
        // releases itself in its completion listener once the sound ends.
        objMediaPlayer = MediaPlayer.create(this, R.raw.flash_sound);
        objMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        objMediaPlayer.start();
    }

//Blink Flash Method
    @SuppressLint("NewApi")
    private void blinkFlash() {

        // Fetched fresh instead of using the fields. The torch is driven on getCameraIdList()[0],
        // the first listed camera, whichever way it faces.
        final CameraManager camera = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // '0' turns the torch on, '1' turns it off
        final String blinkPattern = "010101010101010101010101";

        // The pattern has 24 characters with a 50 ms sleep after each, so one call takes at least
        // 24 × 50 = 1.2 s on its own thread; each step runs on the main thread, which draws it. It
        // ends on '1', so the torch is left off.
        new Thread(new Runnable() {
            @Override
            public void run() {
        // Runs on the worker thread so the 50 ms sleeps do not freeze the screen. Each character
        // is copied into a final local so that each posted Runnable sees its own step.
        for(int i = 0;i < blinkPattern.length();i++)
        {

            final char curr = blinkPattern.charAt(i);

            // Each step also writes onoroffback and the back images, so the back toggle state
            // follows the blink. A tap during a blink starts a second thread, and the two patterns
            // interleave.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            try {
                if(curr == '0')
                {
                    // A CameraAccessException in one step is ignored, and the next step still
                    // runs.
                    camera.setTorchMode(camera.getCameraIdList()[0], true);
                    ivOnOFF.setImageResource(R.drawable.on2);
                    relative.setBackgroundResource(R.drawable.onbulb);
                    onoroffback = true;
                }
                else
                {
                    camera.setTorchMode(camera.getCameraIdList()[0], false);
                    ivOnOFF.setImageResource(R.drawable.off2);
                    relative.setBackgroundResource(R.drawable.offbulb);
                    onoroffback = false;
                }

            } catch (CameraAccessException e) {

            }
                }
            });

            // The sleep paces the posting, not the execution. Steps queue on the main thread and
            // may run further apart than 50 ms if that thread is busy.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace; the loop goes on with the next step.
                e.printStackTrace();
            }

        }
            }
        }).start();
    }


//Get State Call Method
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
    }

   // Special Case Method
    @Override
    public void onResume()
    {
        // The base class runs first, before any torch work.
        super.onResume();

        try
        {
            // Each time the activity comes to the foreground, a torch recorded as on is switched
            // off, with its flag and images. Any failure here is ignored.
            if(onoroffback)
            {
                // Each flag is cleared only after setTorchMode succeeds. An exception in the back
                // block skips everything after it, including the front check below.
                cameraManager.setTorchMode(getBackFacingCameraId(cameraManager),false);
                Log.e("Hello","tag ="+onoroffback);
                ivOnOFF.setImageResource(R.drawable.off2);
                relative.setBackgroundResource(R.drawable.offbulb);
                onoroffback = false;
            }
            if (onoroffFront) {
                cameraManagerfront.setTorchMode(getFrontFacingCameraId(cameraManagerfront), false);
                ivFrontOnOFF.setImageResource(R.drawable.off2);
                relative.setBackgroundResource(R.drawable.offbulb);
                onoroffFront = false;
            }
        }catch(Exception e)
        {

        }

    }

    //Activity Stop call Method
    @Override
    public void onStop()
    {
        // Only the base call runs: the torch stays as it is while the screen is stopped and is
        // switched off at the next onResume.
        super.onStop();

    }

    //Activity Destroyed call Method
    @Override
    public void onDestroy()
    {
       // Only the base call runs. The static flags keep their values after this instance is gone,
       // so a new instance starts from them.
       super.onDestroy();
    }

}
