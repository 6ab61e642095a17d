/*
 * Main menu of the game: each of five buttons stores an operation code in tipoOperacion and then
 * tries to show an interstitial ad. The app moves on to a difficulty screen either at once, when
 * no ad is loaded, or later from the ad's onAdClosed callback. Because that move can happen after
 * the ad is dismissed, the shared field carries the user's choice across the ad. One ad object is
 * built and loaded in onCreate and reloaded after each close. The options menu opens the settings
 * screen or shares a text.
 */
package talratix;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.artiic.talratix.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import helper.Social;

public class MainActivity extends AppCompatActivity {

    /**
     * Single interstitial reused for every button press; created once in onCreate and reloaded
     * each time it is closed.
     */
    private InterstitialAd mInterstitialAd;

    private Button multiplicarButton;
    private Button sumarButton;
    private Button restarButton;
    private Button puntuacionesButton;
    private Button versusButton;
    /**
     * Codes read by goToTipoOperacion: 0 exam, 1 suma, 2 resta, 3 multiplicacion, 4 versus. Each
     * click sets it before the ad, so the value is still there when onAdClosed navigates.
     */
    private int tipoOperacion = 1;
    private Button examButton;

    private final static int START_LEVEL = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must come before loadInterstitial, which calls isLoaded on the field without a null
        // check.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        // One typeface from the app assets is shared by all five buttons.
        Typeface efectoLetra = Typeface.createFromAsset(getAssets(), "fonts/AgentOrange.ttf");

        examButton =(Button)findViewById(R.id.examen_button);
        examButton.setTypeface(efectoLetra);
        examButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                tipoOperacion = 0; //operacion de tipo exam
                showInterstitial();
            }
        });

        // eventos para los botones
        sumarButton =(Button)findViewById(R.id.sumar_button);
        sumarButton.setTypeface(efectoLetra);
        sumarButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                tipoOperacion = 1; //operacion de tipo suma
                showInterstitial();
            }
        });

        restarButton=(Button)findViewById(R.id.restar_button);
        restarButton.setTypeface(efectoLetra);
        restarButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                tipoOperacion = 2; //operacion de tipo resta
                showInterstitial();
            }
        });

        versusButton=(Button)findViewById(R.id.versus_examen);
        versusButton.setTypeface(efectoLetra);
        versusButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Code 4 is the only one that goToTipoOperacion sends to a different activity.
                tipoOperacion = 4; //operacion de tipo versus
                showInterstitial();
            }
        });

        multiplicarButton =(Button)findViewById(R.id.multiplicar_button);
        multiplicarButton.setTypeface(efectoLetra);
        multiplicarButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                tipoOperacion = 3; //operacion de tipo multiplicacion
                showInterstitial();
            }
        });


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_settings:

                // Settings opens on top of this activity, which stays on the back stack.
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);

                break;
            case R.id.menu_compartir:

                // Hands the compartir string resource to the Social helper for sharing.
                Social.share(this, getResources().getString(R.string.compartir));

            default:
                break;
        }
        // Every item, known or not, is reported as handled.
        return true;
    }

    /**
     * The unit id comes from resources. Only onAdClosed does work: it reloads and then navigates,
     * so closing the ad is what finishes the flow the button click started.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // The field holds this same object by the time any ad can close, so this prepares
                // the next show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                goToTipoOperacion();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {

        // Example: tapping sumar while the ad is still loading gives isLoaded false, so the user
        // goes straight to DificultadActivity with tipo 1 and sees no ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goToTipoOperacion();
        }
    }

    private void loadInterstitial() {
        // Load the ad unless one is already loaded.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Skipping the request when an ad is ready keeps it from being replaced.
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Passes the code as the "tipo" extra. For example, versus (4) opens DificultadMultiActivity,
     * while multiplicacion (3) opens DificultadActivity with tipo 3.
     */
    private void goToTipoOperacion(){
        if(tipoOperacion == 4){//caso especial del versus
            Intent intent = new Intent(MainActivity.this, DificultadMultiActivity.class);
            intent.putExtra("tipo", tipoOperacion);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(MainActivity.this, DificultadActivity.class);
            intent.putExtra("tipo", tipoOperacion);
            startActivity(intent);
        }
    }

}
