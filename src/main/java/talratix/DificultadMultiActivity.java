/*
 * Level-selection screen for two-player games. It reads tipo from the launching intent, starts
 * JuegoMultiActivity with a level, a life count and that tipo, then finishes itself. Unlike the
 * single-player screen, no level is locked here and no preferences are read.
 */
package talratix;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.artiic.talratix.R;

import helper.Constantes;

public class DificultadMultiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dificultad_multi);

        Typeface tf = Typeface.createFromAsset(DificultadMultiActivity.this.getAssets(), "fonts/AgentOrange.ttf");

        Bundle datos = this.getIntent().getExtras();

        final int tipo = datos.getInt("tipo");

        Button botonLevel1 = (Button) findViewById(R.id.botonLevel1);
        botonLevel1.setTypeface(tf);
        botonLevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Level 1 takes its difficulty and lives from Constantes.
                Intent n = new Intent(DificultadMultiActivity.this, JuegoMultiActivity.class);
                n.putExtra("nivel", Constantes.dificultadNivel1);
                n.putExtra("numVidas", Constantes.vidasNivel1);
                n.putExtra("tipo",tipo);
                DificultadMultiActivity.this.startActivity(n);
                DificultadMultiActivity.this.finish();

            }

        });


        Button botonNivel2 = (Button) findViewById(R.id.botonNivel2);
        botonNivel2.setTypeface(tf);


        botonNivel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent n = new Intent(DificultadMultiActivity.this, JuegoMultiActivity.class);
                    n.putExtra("nivel", 2);
                    // Both branches give 3 lives, so level 2 always starts with 3, whatever tipo
                    // is.
                    if(tipo==3)
                        n.putExtra("numVidas", 3);
                    else
                        n.putExtra("numVidas", 3);

                    n.putExtra("tipo",tipo);
                DificultadMultiActivity.this.startActivity(n);
                DificultadMultiActivity.this.finish();

            }

        });

        Button botonNivel3 = (Button) findViewById(R.id.botonNivel3);

        // tipo 0 offers only levels 1 and 2; level 3 is hidden and gets no listener.
        if(tipo==0){
            botonNivel3.setVisibility(View.GONE);
        }

        else {

            botonNivel3.setTypeface(tf);

            botonNivel3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                        Intent n = new Intent(DificultadMultiActivity.this, JuegoMultiActivity.class);
                        n.putExtra("nivel", 3);
                        // Level 3 also starts with 3 lives.
                        n.putExtra("numVidas", 3);

                        n.putExtra("tipo", tipo);
                    DificultadMultiActivity.this.startActivity(n);
                    DificultadMultiActivity.this.finish();

                }

            });

        }

    }




}
