/*
 * Level-selection screen for single-player games. It reads the operation type tipo from the
 * launching intent and starts JuegoActivity with a level, a life count and that tipo. Level 1 is
 * always open. Levels 2 to 5 check a SharedPreferences flag per level and tipo, which
 * FinPartidaActivity sets to "N" when a level is passed. Each launch finishes this screen, so
 * pressing back from the game does not return here.
 */
package talratix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.artiic.talratix.R;

import helper.Constantes;

public class DificultadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dificultad);

        Typeface tf = Typeface.createFromAsset(DificultadActivity.this.getAssets(), "fonts/AgentOrange.ttf");

        // This is the same preference file FinPartidaActivity writes unlock flags and scores to.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("TalraTix", Context.MODE_PRIVATE);

        // getExtras returns null when the intent carries no extras, so callers must always pass
        // tipo.
        Bundle datos = this.getIntent().getExtras();

        final int tipo = datos.getInt("tipo");

        Button botonLevel1 = (Button) findViewById(R.id.botonLevel1);
        botonLevel1.setTypeface(tf);
        botonLevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Level 1 takes its difficulty and lives from Constantes rather than literals.
                Intent n = new Intent(DificultadActivity.this, JuegoActivity.class);
                n.putExtra("nivel", Constantes.dificultadNivel1);
                n.putExtra("numVidas", Constantes.vidasNivel1);
                n.putExtra("tipo",tipo);
                DificultadActivity.this.startActivity(n);
                DificultadActivity.this.finish();

            }

        });


        Button botonNivel2 = (Button) findViewById(R.id.botonNivel2);
        botonNivel2.setTypeface(tf);

        // The key is "nivel2Bloqueado" followed by tipo, e.g. "nivel2Bloqueado1", and a missing
        // key counts as locked ("S"). The value is read once here, so an unlock saved later only
        // appears when this screen is created again.
        final String indBloqueado2 = sp.getString("nivel2Bloqueado"+String.valueOf(tipo), "S");

        if(indBloqueado2.equals("N")){

            // Only unlocked levels get the open-padlock icon.
            botonNivel2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.candado_abierto,0,0,0);
        }



        botonNivel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(indBloqueado2.equals("S")){

                    Toast.makeText(getApplicationContext(), R.string.niv2bloqueado, Toast.LENGTH_LONG).show();

                }
                else{

                    Intent n = new Intent(DificultadActivity.this, JuegoActivity.class);
                    n.putExtra("nivel", 2);
                    // Level 2 gives 2 lives for tipo 3 and 3 lives for any other tipo; level 4
                    // below uses the same rule.
                    if(tipo==3)
                        n.putExtra("numVidas", 2);
                    else
                        n.putExtra("numVidas", 3);

                    n.putExtra("tipo",tipo);
                    DificultadActivity.this.startActivity(n);
                    DificultadActivity.this.finish();

                }


            }

        });

        Button botonNivel3 = (Button) findViewById(R.id.botonNivel3);
        botonNivel3.setTypeface(tf);

        final String indBloqueado3 = sp.getString("nivel3Bloqueado"+String.valueOf(tipo), "S");

        if(indBloqueado3.equals("N")){

            botonNivel3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.candado_abierto,0,0,0);
        }

        botonNivel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(indBloqueado3.equals("S")){

                    Toast.makeText(getApplicationContext(), R.string.niv3bloqueado, Toast.LENGTH_LONG).show();

                }
                else {

                    Intent n = new Intent(DificultadActivity.this, JuegoActivity.class);
                    n.putExtra("nivel", 3);
                    // Level 3 always starts with 3 lives, whatever tipo is.
                    n.putExtra("numVidas", 3);
                    n.putExtra("tipo", tipo);
                    DificultadActivity.this.startActivity(n);
                    DificultadActivity.this.finish();

                }

            }

        });

        Button botonNivel4 = (Button) findViewById(R.id.botonNivel4);
        Button botonNivel5 = (Button) findViewById(R.id.botonNivel5);

        // tipo 0 offers only levels 1 to 3, so levels 4 and 5 are hidden and get no listeners.
        if(tipo==0){
            botonNivel4.setVisibility(View.GONE);
            botonNivel5.setVisibility(View.GONE);
        }

        else {

            botonNivel4.setTypeface(tf);

            // Levels 4 and 5 use the same lock scheme, with keys "nivel4Bloqueado" and
            // "nivel5Bloqueado" followed by tipo.
            final String indBloqueado4 = sp.getString("nivel4Bloqueado"+String.valueOf(tipo), "S");

            if(indBloqueado4.equals("N")){

                botonNivel4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.candado_abierto,0,0,0);
            }

            botonNivel4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (indBloqueado4.equals("S")) {

                        Toast.makeText(getApplicationContext(), R.string.niv4bloqueado, Toast.LENGTH_LONG).show();

                    } else {

                        Intent n = new Intent(DificultadActivity.this, JuegoActivity.class);
                        n.putExtra("nivel", 4);
                        if(tipo==3)
                            n.putExtra("numVidas", 2);
                        else
                            n.putExtra("numVidas", 3);
                        n.putExtra("tipo",tipo);
                        DificultadActivity.this.startActivity(n);
                        DificultadActivity.this.finish();

                    }

                }

            });

            botonNivel5.setTypeface(tf);

            final String indBloqueado5 = sp.getString("nivel5Bloqueado"+String.valueOf(tipo), "S");

            if(indBloqueado5.equals("N")){

                botonNivel5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.candado_abierto,0,0,0);
            }

            botonNivel5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (indBloqueado5.equals("S")) {

                        Toast.makeText(getApplicationContext(), R.string.niv5bloqueado, Toast.LENGTH_LONG).show();

                    } else {

                        Intent n = new Intent(DificultadActivity.this, JuegoActivity.class);
                        n.putExtra("nivel", 5);
                        // Level 5 allows a single life.
                        n.putExtra("numVidas", 1);
                        n.putExtra("tipo",tipo);
                        DificultadActivity.this.startActivity(n);
                        DificultadActivity.this.finish();

                    }

                }

            });

        }

    }




}
