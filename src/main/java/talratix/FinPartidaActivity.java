/*
 * End-of-game screen for single-player mode. It shows the final mark passed in the intent, unlocks
 * the next level when the game was completed, and keeps a top three of scores per tipo and level
 * in the "TalraTix" preference file. All preference writes go through one editor and are saved
 * together by the commit at the end of onCreate. The menu button returns to MainActivity and
 * finishes this screen.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.artiic.talratix.R;
import com.google.android.gms.ads.InterstitialAd;

public class FinPartidaActivity extends AppCompatActivity {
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
        setContentView(R.layout.fin_partida);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("TalraTix", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        Typeface tf = Typeface.createFromAsset(FinPartidaActivity.this.getAssets(),"fonts/AgentOrange.ttf");

        // Any value other than the four colour names, including the default "blanco", falls to the
        // white background.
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

        puntuacionTotal = (TextView) findViewById(R.id.puntuacionTotal);
        Double notaFinal = datos.getDouble("nota");

        // String.valueOf on a double would show "10.0", so a perfect mark is written as plain
        // "10"; other marks show as e.g. "7.5".
        if(notaFinal==10)
            puntuacionTotal.setText("10");
        else
            puntuacionTotal.setText(String.valueOf(notaFinal));

        puntuacionTotal.setTypeface(tf);
        puntuacionTotal.setBackgroundResource(R.color.Blanco);

        Button botonMenu = (Button) findViewById(R.id.botonMenu);

        botonMenu.setTypeface(tf);

        botonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent n = new Intent(FinPartidaActivity.this, MainActivity.class);
                FinPartidaActivity.this.startActivity(n);
                FinPartidaActivity.this.finish();

            }

        });

        final Integer tipoOperacion = datos.getInt("tipo");

        Integer nivel = datos.getInt("nivel");

        Integer numVidas = datos.getInt("numVidas");

        Integer nivelSiguiente = nivel+1;

        Integer puntuacion = datos.getInt("puntuacionTotal");

        Integer pregunta = datos.getInt("preguntaActual");

        // Passing means reaching question 21 with at least one life left. The key written is the
        // one DificultadActivity reads: level 2 of tipo 1 writes "nivel3Bloqueado1". Level 5 still
        // writes a level 6 flag but shows no toast.
        if(pregunta==21 && numVidas>0){

            editor.putString("nivel"+String.valueOf(nivelSiguiente)+"Bloqueado"+String.valueOf(tipoOperacion), "N");

            String strMsg = getApplicationContext().getResources().getString(R.string.nivel_desbloqueado);

            if(nivel!=5)
                Toast.makeText(getApplicationContext(), strMsg+" "+String.valueOf(nivelSiguiente), Toast.LENGTH_LONG).show();

        }

        //Guardar puntuacion
        Integer puntuacionOro = sp.getInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Oro" , 0);
        Integer puntuacionPlata = sp.getInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Plata" , 0);
        Integer puntuacionBronce = sp.getInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Bronce" , 0);

        // Inserts the new score into gold, silver and bronze, shifting lower places down; a tie
        // never displaces an existing score. Example: 50, 30, 10 with a new score of 40 becomes
        // 50, 40, 30.
        if(puntuacionOro < puntuacion) {

            editor.putInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Bronce" , puntuacionPlata);
            editor.putInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Plata" , puntuacionOro);
            editor.putInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Oro" , puntuacion);

        }
        else if(puntuacionPlata < puntuacion) {

            editor.putInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Bronce" , puntuacionPlata);
            editor.putInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Plata" , puntuacion);

        }
        else if(puntuacionBronce < puntuacion) {

            editor.putInt(String.valueOf(tipoOperacion)+"puntos"+String.valueOf(nivel)+"Bronce" , puntuacion);

        }

        //Fin guardar puntuacion

        editor.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

}
