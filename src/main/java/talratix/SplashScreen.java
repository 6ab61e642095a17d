package talratix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.artiic.talratix.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {
    //Propiedades
    // Set the duration of the splash screen
    private static final long SPLASH_SCREEN_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must stay before setContentView; the platform rejects window
        // features requested after content is set.
        super.onCreate(savedInstanceState);

        //Sin rotacion
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Sin barra de titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Colocar el layout de la imagen
        setContentView(R.layout.activity_splash_screen);


        // Runs once on the Timer's own thread. finish removes the splash so Back does not return
        // to it.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Start the next activity
                Intent mainIntent = new Intent().setClass(
                        SplashScreen.this, MainActivity.class);
                startActivity(mainIntent);

                // Close the activity so the user won't able to go back this
                // activity pressing Back button
                finish();
            }
        };

        // Show the splash screen for the set delay before moving on.
        Timer timer = new Timer();
        // Fires once after 2000 ms. Nothing cancels the timer, so MainActivity opens even if the
        // splash was left earlier.
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }
}
