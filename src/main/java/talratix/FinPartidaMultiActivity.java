/*
 * End-of-game screen for two-player mode. It paints the background from the saved colour
 * preference, compares the two players' points from the intent and shows the winner or a draw. A
 * button leads back to MainActivity. Nothing is written to preferences here.
 */
package talratix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.artiic.talratix.R;
import com.google.android.gms.ads.InterstitialAd;

public class FinPartidaMultiActivity extends AppCompatActivity {
    protected ImageView icon;
    protected TextView title;

    static final int DIALOG_PROGRESS = 0;
    static final int DIALOG_SUCCESS = 1;
    static final int DIALOG_FAILED = 2;
    private String dialogSuccessMessage;
    private InterstitialAd interstitial;

    protected TextView puntuacionTotal;

    public String color = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fin_partida_multi);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("TalraTix", Context.MODE_PRIVATE);

        Typeface tf = Typeface.createFromAsset(FinPartidaMultiActivity.this.getAssets(),"fonts/AgentOrange.ttf");

        // Only azul, negro, verde and rojo select their own colours; anything else, including the
        // default, gives white.
        color = sp.getString("color", "blanco");

        RelativeLayout base_fin = (RelativeLayout) findViewById(R.id.base_fin);

        if(color.equals("azul")) {
            base_fin.setBackgroundResource(R.color.Azul);

        }

        else if(color.equals("negro")) {

            base_fin.setBackgroundResource(R.color.Negro);

        }

        else if(color.equals("verde")) {

            base_fin.setBackgroundResource(R.color.Verde);

        }

        else if(color.equals("rojo")) {

            base_fin.setBackgroundResource(R.color.Rojo);

        }

        else  {

            base_fin.setBackgroundResource(R.color.Blanco);

        }

        Bundle datos = this.getIntent().getExtras();

        puntuacionTotal = (TextView) findViewById(R.id.puntuacionTotaLVersus);

        // getInt returns 0 for a missing key, so an absent score counts as zero.
        Integer puntosP1 = datos.getInt("puntosPlayer1");
        Integer puntosP2 = datos.getInt("puntosPlayer2");

        puntuacionTotal.setTypeface(tf);

        // Equal points, including both zero, show EMPATE.
        if(puntosP1 > puntosP2)
            puntuacionTotal.setText("PLAYER 1");
        else if(puntosP2 > puntosP1)
            puntuacionTotal.setText("PLAYER 2");
        else
            puntuacionTotal.setText("EMPATE");

        puntuacionTotal.setBackgroundResource(R.color.Blanco);

        Button botonMenu = (Button) findViewById(R.id.botonMenu);

        botonMenu.setTypeface(tf);

        // Returns to MainActivity and finishes this screen, so pressing back does not reopen the
        // result.
        botonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent n = new Intent(FinPartidaMultiActivity.this, MainActivity.class);
                FinPartidaMultiActivity.this.startActivity(n);
                FinPartidaMultiActivity.this.finish();

            }

        });



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

}
