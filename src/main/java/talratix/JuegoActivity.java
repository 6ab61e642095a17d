/*
 * Runs one multiple-choice arithmetic question per activity instance and chains instances into a
 * 20-question game. onCreate reads the game state from intent extras and either forwards it to
 * FinPartidaActivity or builds a question through OperacionesCifras and starts a 15-second Tiempo
 * countdown. A button press goes to preguntaContestada and a timeout to Tiempo.onFinish. Both
 * update lives, score and grade, then relaunch this activity two seconds later with the new extras
 * and finish the current one. Leaving the screen cancels the countdown and the pending relaunch.
 */
package talratix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.artiic.talratix.R;

import helper.OperacionesCifras;

import java.util.ArrayList;

public class JuegoActivity extends AppCompatActivity {
    public int nivel = 1;
    ArrayList<Integer> opcionesNumeros = null;
    public String respuestaUsuario ="" ;
    public String respuestaCorrecta = "" ;
    public TextView tiempo;
    public Button respuesta1;
    public Button respuesta2;
    public Button respuesta3;
    public Button respuesta4;
    public TextView numPregunta;
    public TextView operacionTextView = null;
    protected ImageView vida1;
    protected ImageView vida2;
    protected ImageView vida3;
    /**
     * Whole seconds left on the countdown, rewritten on each tick; a correct answer adds whatever
     * value it holds at that moment to puntuacionTotal.
     */
    protected Integer puntuacion = 0;
    protected Integer puntuacionTotal = 0;
    /**
     * One-based number of the question being shown; it is incremented after display, so the value
     * passed on is the next question's number.
     */
    protected Integer preguntaActual = 1;
    /**
     * Grade built up at 0.5 per correct answer, so 20 correct answers give 10.0.
     */
    protected Double nota = 0.0;
    protected Integer numVidas = 3;
    /**
     * Countdown for the current question; it is only created on the question path of onCreate.
     */
    protected Tiempo time;
    /**
     * Holds the delayed relaunch of the next question so onPause can drop it with
     * removeCallbacksAndMessages.
     */
    private Handler mHandler = new Handler();
    public String color = "";
    MediaPlayer mp = null;
    SharedPreferences prefs = null;
    /**
     * Selects the operation family: 1, 2 and 3 get the sumar, restar and multiplicar titles, and
     * any other value gets examen.
     */
    protected Integer tipo = 0;

    @Override
    protected void onStop (){
        super.onStop();
        // Finishing on stop means an instance never lingers in the back stack; each question is
        // always a fresh activity.
        finish();
    }

    @Override
    protected void onPause (){
        super.onPause();
        // Cancels the timer and any pending relaunch before finishing, so neither onFinish nor the
        // next question fires after the user leaves.
        time.cancel();
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy (){
        super.onDestroy();
        if (mp != null)
            mp.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.juego);

        Typeface textFontTF = Typeface.createFromAsset(getAssets(), "fonts/EraserRegular.ttf");
        Typeface titleFontTF = Typeface.createFromAsset(getAssets(), "fonts/AgentOrange.ttf");

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a launch without tipo falls into the
        // examen branches.
        tipo = bundle.getInt("tipo");

        prefs = getApplicationContext().getSharedPreferences(
                "TalraTix", Context.MODE_PRIVATE);
        // Background colour comes from the saved preference; any unrecognised value, like the
        // default "blanco", gets the white background.
        color = prefs.getString("color", "blanco");

        PercentRelativeLayout rl = (PercentRelativeLayout) this.findViewById (R.id.clase);

        switch (color){
            case "azul":
                rl.setBackgroundResource(R.color.Azul);
                break;
            case "negro":
                rl.setBackgroundResource(R.color.Negro);
                break;
            case "verde":
                rl.setBackgroundResource(R.color.Verde);
                break;
            case "rojo":
                rl.setBackgroundResource(R.color.Rojo);
                break;
            default:
                rl.setBackgroundResource(R.color.Blanco);

        }

        // Lives also default to 0 when the extra is absent, which sends the launch straight to the
        // end screen below.
        numVidas = bundle.getInt("numVidas");
        puntuacionTotal = bundle.getInt("puntuacionTotal");
        nota =  bundle.getDouble("nota");
        preguntaActual =  bundle.getInt("preguntaActual",1);

        // Ends the game on no lives left or after question 20 has been answered, since the
        // relaunch passes 21 once the twentieth question is done.
        if((numVidas != null && numVidas == 0) || preguntaActual == 21){
            Intent intent = new Intent(JuegoActivity.this, FinPartidaActivity.class);
            puntuacionTotal = bundle.getInt("puntuacionTotal");
            // puntuacion is still its initial 0 here because no timer has run in this instance;
            // the accumulated score travels in puntuacionTotal.
            intent.putExtra("puntuacion", puntuacion);
            intent.putExtra("nivel", bundle.getInt("nivel"));
            intent.putExtra("puntuacionTotal", puntuacionTotal);
            intent.putExtra("nota", nota);
            intent.putExtra("preguntaActual", preguntaActual);
            intent.putExtra("numVidas", numVidas);
            intent.putExtra("tipo", tipo);
            startActivity(intent);
            // Finishing skips the rest of setup, so time and the views stay unset on this path.
            finish ();
        }else{

            //tiempo
            tiempo = (TextView) findViewById(R.id.tiempo);

            // 15 seconds in total with one tick per second; each tick updates the label and
            // puntuacion.
            time = new Tiempo(15000,1000);
            time.start();

            String operacion= "";
            int resultado= 0;

            //Obtengo el nivel
            nivel = bundle.getInt("nivel");

            OperacionesCifras operaciones = new OperacionesCifras();

            // Chooses the arguments to getOperacion from level and type; for example nivel 3 with
            // tipo 2 calls getOperacion(2, 2, 2, 3).
            if (nivel == 1 ) {
                operacion = operaciones.getOperacion(2, 1, tipo,1);
            } else if (nivel == 2) {
                if (tipo == 3){
                    operacion = operaciones.getOperacion(2, 1,  tipo,2);
                }else{
                    operacion = operaciones.getOperacion(2, 2, tipo,2);
                }

            } else if (nivel == 3) {


                if (tipo == 2){
                    operacion = operaciones.getOperacion(2, 2, tipo,3);
                }
                else if (tipo == 3){
                    operacion = operaciones.getOperacion(2, 1, tipo,3);
                }
                else{
                    operacion = operaciones.getOperacion(3, 1, tipo,3);
                }

            } else if (nivel == 4) {


                if (tipo == 3 || tipo == 2){
                    operacion = operaciones.getOperacion(2, 2, tipo,4);
                }
                else{
                    operacion = operaciones.getOperacion(3, 2, tipo,4);
                }

            }
            else if (nivel == 5) {

                if (tipo == 3){
                    operacion = operaciones.getOperacion(3, 1,  tipo,5);
                }
                else if (tipo == 2){
                    operacion = operaciones.getOperacion(2, 2,  tipo,5);
                }
                else
                {
                    operacion = operaciones.getOperacion(3, 2,  tipo,5);
                }

            }
            else{
                // Levels outside 1 to 5 use the same call as level 2 with a non-3 tipo.
                operacion = operaciones.getOperacion(2, 2, tipo,2);
            }

            //Obtener resultados
            resultado = operaciones.getResultado(operacion);

            //Operacion visual
            String parteOperacion = operacion.replaceAll("m","\\+");

            // The answer buttons read indices 0 to 3 of this list, so a non-empty list is expected
            // to hold at least four values.
            opcionesNumeros = operaciones.getResultadosErroneos(resultado);

            //Cargamos los resultados
            respuestaCorrecta = String.valueOf(resultado);

            vida1 = (ImageView) findViewById(R.id.vida1);
            vida2 = (ImageView) findViewById(R.id.vida2);
            vida3 = (ImageView) findViewById(R.id.vida3);

            numPregunta = (TextView) findViewById(R.id.numPregunta);
            // Shows the current number before the increment below, so the first question reads
            // "1/20".
            numPregunta.setText(preguntaActual + "/20 ");
            numPregunta.setTypeface(textFontTF);

            preguntaActual++;

            //tipo
            TextView pregunta = (TextView) findViewById(R.id.titulo);
            pregunta.setTypeface(titleFontTF);

            if(tipo == 1){
                pregunta.setText(getString(R.string.sumar));
            }
            else if(tipo == 2){
                pregunta.setText(getString(R.string.restar));
            }else if(tipo == 3){
                pregunta.setText(getString(R.string.multiplicar));
            }
            else{
                pregunta.setText(getString(R.string.examen));
            }

            //Operacion
            operacionTextView = (TextView) findViewById(R.id.operacion);
            operacionTextView.setTypeface(textFontTF);
            operacionTextView.setText(parteOperacion +" = ?");


            //Opciones de respuesta

            respuesta1 = (Button) findViewById(R.id.respuesta1);
            respuesta1.setTypeface(textFontTF);
            // When no options are available each button shows an operator symbol instead of a
            // number.
            if (opcionesNumeros!=null && opcionesNumeros.size()>0) {
                respuesta1.setText(opcionesNumeros.get(0).toString());
            }
            else
            {
                respuesta1.setText("-");
            }
            // Each button passes its own index, which selects the matching entry in
            // opcionesNumeros.
            respuesta1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view){
                    preguntaContestada(0);
                }
            });


            respuesta2 = (Button) findViewById(R.id.respuesta2);
            respuesta2.setTypeface(textFontTF);
            if (opcionesNumeros!=null && opcionesNumeros.size()>0) {
                respuesta2.setText(opcionesNumeros.get(1).toString());
            }
            else
            {
                respuesta2.setText("+");
            }

            respuesta2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view){
                    preguntaContestada(1);
                }
            });

            //Opciones de respuesta

            respuesta3 = (Button) findViewById(R.id.respuesta3);
            respuesta3.setTypeface(textFontTF);
            if (opcionesNumeros!=null && opcionesNumeros.size()>0) {
                respuesta3.setText(opcionesNumeros.get(2).toString());
            }
            else
            {
                respuesta3.setText("x");
            }
            respuesta3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view){
                    preguntaContestada(2);
                }
            });

            //Opciones de respuesta

            respuesta4 = (Button) findViewById(R.id.respuesta4);
            respuesta4.setTypeface(textFontTF);
            if (opcionesNumeros!=null && opcionesNumeros.size()>0) {
                respuesta4.setText(opcionesNumeros.get(3).toString());
            }
            else
            {
                respuesta4.setText("/");
            }
            respuesta4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view){
                    preguntaContestada(3);
                }
            });

            // Hides icons for lives lost on earlier questions: two lives hide vida1, one life
            // hides vida1 and vida2.
            if(numVidas != null && numVidas > 0) {
                if(numVidas== 2) {
                    vida1.setVisibility(View.INVISIBLE);
                } else if (numVidas == 1){
                    vida1.setVisibility(View.INVISIBLE);
                    vida2.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    /**
     * The home button abandons the game without the end screen; the timer is cancelled so onFinish
     * cannot fire afterwards.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                time.cancel();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles a button press with the index of the chosen option; it stops the timer and disables
     * all four buttons first so only one answer counts.
     */
    public void preguntaContestada(int boton){
        time.cancel();
        respuesta1.setEnabled(false);
        respuesta2.setEnabled(false);
        respuesta3.setEnabled(false);
        respuesta4.setEnabled(false);

        if (opcionesNumeros!=null && opcionesNumeros.size()>0) {
            respuestaUsuario = opcionesNumeros.get(boton).toString() ;
        } else {
            // With no options the answer is "/", matching the fourth button's fallback label.
            respuestaUsuario = "/";
        }

        //si es igual al texto, se muestra el mensaje de que es correcto
        //en caso contrario se muestra la operacion correcta
        if (respuestaUsuario.equals(respuestaCorrecta)) {
            //acierto
            operacionTextView.setText(R.string.correcto);
            operacionTextView.setTextSize(22);
            // Rewards speed: answering with 9 seconds left adds 9 to the running total.
            puntuacionTotal+=puntuacion;

            nota+=0.5;
            // Sound plays unless the "sonido" preference is set to false.
            if (prefs.getBoolean("sonido", true)) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.acierto);
                if (mp != null)
                {
                    mp.start();
                }
            }
        } else {
            //fallo
            String respuesta = getApplicationContext().getResources ().getString (R.string.error);
            operacionTextView.setTextSize(22);
            operacionTextView.setText( respuesta + respuestaCorrecta);
            if (prefs.getBoolean("sonido", true)) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.error);
                if (mp != null)
                {
                    mp.start();
                }
            }

            // Hides the icon for the life being lost: vida1 at 3 lives, vida2 at 2, vida3 at 1,
            // before the count drops.
            if(numVidas != null && numVidas > 0) {
                if(numVidas == 3) {
                    vida1.setVisibility(View.INVISIBLE);
                } else if (numVidas == 2){
                    vida2.setVisibility(View.INVISIBLE);
                }
                else if (numVidas == 1){
                    vida3.setVisibility(View.INVISIBLE);
                }
            }
            numVidas-=1;
        }

        // llamamos a la siguiente pantalla
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every value the next instance's onCreate reads is passed on here, since the new
                // activity shares no fields with this one.
                Intent intent = new Intent (JuegoActivity.this,JuegoActivity.class);
                intent.putExtra("nivel", nivel);
                intent.putExtra("numVidas", numVidas);
                intent.putExtra("puntuacion", puntuacion);
                intent.putExtra("puntuacionTotal", puntuacionTotal);
                intent.putExtra("nota", nota);
                intent.putExtra("preguntaActual", preguntaActual);
                intent.putExtra("tipo", tipo);
                time.cancel();
                startActivity(intent);
                // Must follow startActivity to apply the slide animation to this transition.
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish ();
            }
        }, 2000);

    }

    /**
     * Back ends the game immediately without calling the superclass, and cancels the timer so no
     * timeout runs after finishing.
     */
    public void onBackPressed() {
        time.cancel();
        finish();
    }

    /**
     * Inner countdown so its callbacks can touch the activity's views and game state directly.
     */
    public class Tiempo extends CountDownTimer {

        public Tiempo(long startTime, long interval) {
            super(startTime, interval);
        }

        /**
         * Time ran out: treated like a wrong answer, showing the correct result and costing a
         * life.
         */
        @Override
        public void onFinish() {
            tiempo = (TextView) findViewById(R.id.tiempo);
            tiempo.setText(R.string.tiempo);
            tiempo.setTextSize(15);

            respuesta1.setEnabled(false);
            respuesta2.setEnabled(false);
            respuesta3.setEnabled(false);
            respuesta4.setEnabled(false);
            String respuesta = getApplicationContext().getResources ().getString (R.string.tiempoDesc);

            operacionTextView.setText( respuesta + respuestaCorrecta);
            operacionTextView.setTextSize(25);

            if (prefs.getBoolean("sonido", true)) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.error);
                if (mp != null)
                {
                    mp.start();
                }
            }

            // No life icon is hidden here; the next instance's onCreate hides icons from the lower
            // count.
            numVidas-=1;

            // llamamos a la siguiente pantalla
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent (JuegoActivity.this,JuegoActivity.class);
                    intent.putExtra("nivel", nivel);
                    intent.putExtra("numVidas", numVidas);
                    intent.putExtra("puntuacion", puntuacion);
                    intent.putExtra("puntuacionTotal", puntuacionTotal);
                    intent.putExtra("nota", nota);
                    intent.putExtra("preguntaActual", preguntaActual);
                    intent.putExtra("tipo", tipo);
                    time.cancel();
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish ();
                }
            }, 2000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tiempo.setText("" + millisUntilFinished / 1000);
            // Integer division floors the remaining time, so 14999 ms shows and scores 14.
            puntuacion = (int) (millisUntilFinished / 1000);
        }
    }

}
