/*
 * Runs one question of a two-player arithmetic quiz played on a shared screen. Each question is a
 * fresh instance of this activity, and level, scores, lives, question counter and tipo pass
 * between instances as Intent extras. onCreate either ends the match by handing that state to
 * FinPartidaMultiActivity, or builds a question, fills four answer buttons per player with the
 * same options and starts a 15-second Tiempo countdown. The first tap by either player
 * (preguntaContestada) or the countdown running out (Tiempo.onFinish) locks every button and shows
 * feedback, then relaunches this activity after 2 seconds through mHandler. Pause, stop, back and
 * home cancel the timer and finish.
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

public class JuegoMultiActivity extends AppCompatActivity {

    /**
     * Countdown for the current question. It is created only when a question is shown, and every
     * exit path cancels it.
     */
    protected Tiempo time;

    public TextView tiempo;

    public TextView operacionTextView;

    /**
     * Decimal string of the computed result. Answers are judged by String equality against the
     * chosen option's toString.
     */
    public String respuestaCorrecta;
    public TextView operacionTextView2;
    public String respuestaUsuario;
    public TextView puntosTotalesPlayer1;

    public Button respuesta1Player1;
    public Button respuesta2Player1;
    public Button respuesta3Player1;
    public Button respuesta4Player1;

    public Button respuesta1Player2;
    public Button respuesta2Player2;
    public Button respuesta3Player2;
    public Button respuesta4Player2;
    /**
     * Chooses the operation parameters in onCreate and is forwarded unchanged to the next
     * question.
     */
    public int nivel;
    public TextView    numPregunta;

    public TextView puntosTotalesPlayer2;

    /**
     * Points per player. When either reaches 10, the next onCreate ends the match.
     */
    public int puntosPlayer1 ;
    public int puntosPlayer2 ;
    
    /**
     * Whole seconds left on the countdown, rewritten on each tick.
     */
    protected Integer puntuacion;
    /**
     * Number of the question about to be shown. onCreate adds one per question, and reaching 30
     * ends the match.
     */
    protected Integer preguntaActual;
    public String color;
    /**
     * Holds only the most recently created MediaPlayer. Each sound creates a new player and
     * overwrites this reference.
     */
    MediaPlayer mp;
    SharedPreferences prefs;
    /**
     * Lives start at 3, and the match ends when either counter reaches 0. They are boxed, so the
     * decrements in preguntaContestada unbox and rebox.
     */
    protected Integer numVidasPlayer1;
    protected Integer numVidasPlayer2;
    protected Integer tipo;
    /**
     * Answer options. Index i fills button i+1 for both players and is the idResp passed to
     * preguntaContestada.
     */
    ArrayList<Integer> opcionesNumeros;
    protected ImageView vida1Player1;
    protected ImageView vida2Player1;
    protected ImageView vida3Player1;
    protected ImageView vida1Player2;
    protected ImageView vida2Player2;
    protected ImageView vida3Player2;


    /**
     * Runs the 2-second delayed relaunch after feedback. onPause clears its queue.
     */
    private Handler mHandler = new Handler();


    /**
     * Starting defaults. onCreate overwrites scores, question, lives and tipo from the extras.
     */
    public JuegoMultiActivity() {

        nivel = 1;
        puntuacion = 0;
        puntosPlayer1 = 0;
        puntosPlayer2 = 0;
        preguntaActual = 1;
        opcionesNumeros = null;
        respuestaUsuario = "";
        respuestaCorrecta = "";
        color = "";
        mp = null;
        prefs = null;
        numVidasPlayer1 = 3;
        numVidasPlayer2 = 3;
        tipo = 0;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops onFinish from firing on views of an activity that is finishing.
        time.cancel();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        time.cancel();
        // Drops a relaunch still queued during the feedback delay, so leaving the screen does not
        // reopen the quiz behind the user.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            // Releases only the player held in mp, which is the last sound created.
            mp.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {



        super.onCreate(savedInstance);

        // Window features must be requested before setContentView adds content.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.juego_multi);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/EraserRegular.ttf");


        Intent intent = getIntent();
        Bundle datos = intent.getExtras();
        // Expects the launching intent to carry extras. tipo is not used for play here and is only
        // forwarded to the next screen.
        this.tipo = datos.getInt("tipo");

        this.prefs = getApplicationContext().getSharedPreferences("TalraTix", Context.MODE_PRIVATE);
        // A missing or unrecognised colour falls to the default branch, giving a white background.
        this.color = prefs.getString("color", "blanco");
        PercentRelativeLayout main = (PercentRelativeLayout) findViewById(R.id.clase);

        switch (this.color) {
            case "azul":
                main.setBackgroundResource(R.color.Azul);
                break;
            case "negro":
                main.setBackgroundResource(R.color.Negro);
                break;
            case "verde":
                main.setBackgroundResource(R.color.Verde);
                break;
            case "rojo":
                main.setBackgroundResource(R.color.Rojo);
                break;
            default:
                main.setBackgroundResource(R.color.Blanco);
                break;
        }
        // Defaults match a new match: 0 points, question 1, 3 lives each.
        this.puntosPlayer1 = datos.getInt("puntosPlayer1", 0);
        this.puntosPlayer2 = datos.getInt("puntosPlayer2", 0);
        this.preguntaActual = datos.getInt("preguntaActual", 1);
        this.numVidasPlayer1 = datos.getInt("numVidasPlayer1", 3);
        this.numVidasPlayer2 = datos.getInt("numVidasPlayer2", 3);



        // Continues only if no end condition holds. For example, puntosPlayer1 = 10 or
        // numVidasPlayer2 = 0 sends the else branch to the end screen.
        if (this.preguntaActual != 30 && this.puntosPlayer1 != 10 && this.puntosPlayer2 != 10 && this.numVidasPlayer1 != 0 && this.numVidasPlayer2 != 0) {

            this.tiempo = (TextView) findViewById(R.id.tiempo);

            // 15000 ms total with 1000 ms ticks gives one onTick per second, roughly 15 to 1,
            // before onFinish.
            time = new Tiempo(15000, 1000);
            time.start();

            // getInt without a default returns 0 for a missing key, and 0 takes the final else
            // branch, the same parameters as level 1.
            this.nivel = datos.getInt("nivel");

            String operacion = null;
            int res = 0;

            if (this.nivel == 1) {
                operacion = OperacionesCifras.getOperacion(2, 1, 1, 1);

            } else if (this.nivel == 2) {
                operacion = OperacionesCifras.getOperacion(2, 1, 0, 4);
            } else if (this.nivel == 3) {
                operacion = OperacionesCifras.getOperacion(2, 2, 0, 2);
            } else {
                operacion = OperacionesCifras.getOperacion(2, 1, 1, 1);
            }
            // The correct answer is computed from the generated string before "m" is replaced, so
            // the display change does not affect it.
            res = OperacionesCifras.getResultado(operacion);

            // Every "m" in the operation string is shown as "+" to both players.
            String operMostrar = operacion.replaceAll("m", "+");

            // Options come from the correct result. The indexed reads below use positions 0 to 3,
            // so a non-empty list needs at least four entries.
            this.opcionesNumeros = OperacionesCifras.getResultadosErroneos(res);


            this.respuestaCorrecta = String.valueOf(res);

            final TextView textoPlayer1 = (TextView) findViewById(R.id.textoPlayer1);
            final TextView textoPlayer2 = (TextView) findViewById(R.id.textoPlayer2);
            textoPlayer1.setTypeface(tf);
            textoPlayer2.setTypeface(tf);

            this.vida1Player1 = (ImageView) findViewById(R.id.vida1Player1);
            this.vida2Player1 = (ImageView) findViewById(R.id.vida2Player1);
            this.vida3Player1 = (ImageView) findViewById(R.id.vida3Player1);

            this.vida1Player2 = (ImageView) findViewById(R.id.vida1Player2);
            this.vida2Player2 = (ImageView) findViewById(R.id.vida2Player2);
            this.vida3Player2 = (ImageView) findViewById(R.id.vida3Player2);

            // Incremented here and passed to the next instance, so each shown question advances
            // the counter by one. The end branch forwards it without adding one.
            this.preguntaActual += 1;

            puntosTotalesPlayer1 = (TextView) findViewById(R.id.puntosPlayer1);
            puntosTotalesPlayer1.setTypeface(tf);
            puntosTotalesPlayer1.setText(puntosPlayer1 + "");

            puntosTotalesPlayer2 = (TextView) findViewById(R.id.puntosPlayer2);
            puntosTotalesPlayer2.setTypeface(tf);
            puntosTotalesPlayer2.setText(puntosPlayer2 + "");

            operacionTextView = (TextView) findViewById(R.id.operacion);
            operacionTextView2 = (TextView) findViewById(R.id.operacionPlayer2);
            operacionTextView.setTypeface(tf);
            operacionTextView.setText(operMostrar + " = ?");

            operacionTextView2.setTypeface(tf);
            operacionTextView2.setText(operMostrar + " = ?");

            respuesta1Player1 = (Button) findViewById(R.id.respuesta1);
            respuesta1Player2 = (Button) findViewById(R.id.respuesta1Player2);
            respuesta1Player1.setTypeface(tf);
            respuesta1Player2.setTypeface(tf);

            // When there are no options, the buttons show fixed symbol labels. A tap then counts
            // as wrong, because preguntaContestada compares "/" with a numeric string.
            if (this.opcionesNumeros != null && this.opcionesNumeros.size() > 0) {

                respuesta1Player1.setText(this.opcionesNumeros.get(0).toString());
                respuesta1Player2.setText(this.opcionesNumeros.get(0).toString());
            } else {
                respuesta1Player1.setText("-");
                respuesta1Player2.setText("-");
            }

            // Each listener passes the option index and the player number (1 or 2), so one handler
            // serves all eight buttons.
            respuesta1Player1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    preguntaContestada(0, 1);
                }
            });

            respuesta1Player2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    preguntaContestada(0, 2);
                }
            });


            respuesta2Player1 = (Button) findViewById(R.id.respuesta2);
            respuesta2Player2 = (Button) findViewById(R.id.respuesta2Player2);
            respuesta2Player1.setTypeface(tf);
            respuesta2Player2.setTypeface(tf);

            if (this.opcionesNumeros != null && this.opcionesNumeros.size() > 0) {

                respuesta2Player1.setText(opcionesNumeros.get(1).toString());
                respuesta2Player2.setText(opcionesNumeros.get(1).toString());
            } else {
                respuesta2Player1.setText("+");
                respuesta2Player2.setText("+");
            }


            respuesta2Player1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    preguntaContestada(1, 1);
                }
            });
            respuesta2Player2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    preguntaContestada(1, 2);
                }
            });

            respuesta3Player1 = (Button) findViewById(R.id.respuesta3);
            respuesta3Player2 = (Button) findViewById(R.id.respuesta3PLayer2);
            respuesta3Player1.setTypeface(tf);
            respuesta3Player2.setTypeface(tf);

            if (this.opcionesNumeros != null && this.opcionesNumeros.size() > 0) {

                respuesta3Player1.setText(opcionesNumeros.get(2).toString());
                respuesta3Player2.setText(opcionesNumeros.get(2).toString());
            } else {
                respuesta3Player1.setText("x");
                respuesta3Player2.setText("x");
            }

            respuesta3Player1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    preguntaContestada(2, 1);
                }
            });
            respuesta3Player2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    preguntaContestada(2, 2);
                }
            });

            respuesta4Player1 = (Button) findViewById(R.id.respuesta4);
            respuesta4Player2 = (Button) findViewById(R.id.respuesta4Player2);

            respuesta4Player1.setTypeface(tf);
            respuesta4Player2.setTypeface(tf);


            if (this.opcionesNumeros != null && this.opcionesNumeros.size() > 0) {

                respuesta4Player1.setText(opcionesNumeros.get(3).toString());
                respuesta4Player2.setText(opcionesNumeros.get(3).toString());
            } else {
                respuesta4Player1.setText("/");
                respuesta4Player2.setText("/");
            }


            respuesta4Player1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    preguntaContestada(3, 1);
                }
            });
            respuesta4Player2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    preguntaContestada(3, 2);
                }
            });


            // Icons are hidden from vida1 upward: 2 lives hides one icon and 1 life hides two. 3
            // lives leaves all visible, and 0 never reaches here.
            if (this.numVidasPlayer2 != null && this.numVidasPlayer2 > 0) {
                if (this.numVidasPlayer2 == 2) {
                    this.vida1Player2.setVisibility(View.INVISIBLE);
                } else {
                    if (this.numVidasPlayer2 == 1) {
                        this.vida1Player2.setVisibility(View.INVISIBLE);
                        this.vida2Player2.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (this.numVidasPlayer1 != null && this.numVidasPlayer1 > 0) {
                if (this.numVidasPlayer1 == 2) {
                    this.vida1Player1.setVisibility(View.INVISIBLE);
                } else {
                    if (this.numVidasPlayer1 == 1) {
                        this.vida1Player1.setVisibility(View.INVISIBLE);
                        this.vida2Player1.setVisibility(View.INVISIBLE);
                    }
                }
            }


        } else {
            // End of match: level, scores, lives, question counter and tipo go to the end screen,
            // and this activity finishes so back does not return to it.
            Intent i = new Intent(this, FinPartidaMultiActivity.class);
            
            i.putExtra("nivel", datos.getInt("nivel"));
            i.putExtra("puntosPlayer1", puntosPlayer1);
            i.putExtra("puntosPlayer2", puntosPlayer2);
            i.putExtra("preguntaActual", preguntaActual);
            i.putExtra("tipo",this.tipo);

            i.putExtra("numVidasPlayer1", this.numVidasPlayer1);
            i.putExtra("numVidasPlayer2", this.numVidasPlayer2);
            startActivity(i);
            finish();
        }
    }

    /**
     * Countdown bound to this activity's views and state. onFinish treats expiry as a question
     * nobody answered.
     */
    public class Tiempo extends CountDownTimer {
        public Tiempo(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. At 14999 ms left it shows 14, so the last tick before
            // finishing shows 0 or 1 depending on timing.
            tiempo.setText(millisUntilFinished / 1000 + "");
            puntuacion = (int) (millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {

            // The view is looked up again before writing the timeout message in the smaller text
            // size.
            tiempo = (TextView) findViewById(R.id.tiempo);
            tiempo.setText(R.string.tiempo);
            tiempo.setTextSize(15);


            // Locking all eight buttons keeps a late tap from calling preguntaContestada after the
            // time-out.
            respuesta1Player1.setEnabled(false);
            respuesta2Player1.setEnabled(false);
            respuesta3Player1.setEnabled(false);
            respuesta4Player1.setEnabled(false);

            respuesta1Player2.setEnabled(false);
            respuesta2Player2.setEnabled(false);
            respuesta3Player2.setEnabled(false);
            respuesta4Player2.setEnabled(false);

            String tiempoDesc = getApplicationContext().getResources().getString(R.string.tiempoDesc);
            // Both players see the time-out text followed by the correct answer.
            operacionTextView.setText(tiempoDesc + respuestaCorrecta);
            operacionTextView.setTextSize(20);

            operacionTextView2.setText(tiempoDesc + respuestaCorrecta);
            operacionTextView2.setTextSize(20);

            // Sound plays only if the "sonido" preference is on, which it is by default. A null
            // from MediaPlayer.create is skipped.
            if (prefs.getBoolean("sonido", true)) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.error);
                if (mp != null) {
                    mp.start();
                }
            }
            // After 2 seconds the next question starts with scores and lives unchanged, so a
            // time-out costs neither player anything.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    Intent i = new Intent(JuegoMultiActivity.this, JuegoMultiActivity.class);
                    i.putExtra("nivel", nivel);
                    i.putExtra("puntosPlayer1", puntosPlayer1);
                    i.putExtra("puntosPlayer2", puntosPlayer2);
                    i.putExtra("numVidasPlayer1", numVidasPlayer1);
                    i.putExtra("numVidasPlayer2", numVidasPlayer2);
                    i.putExtra("preguntaActual", preguntaActual);
                    i.putExtra("tipo",tipo);
                    
                    // Cancelling here is harmless, since the countdown has already finished.
                    time.cancel();
                    startActivity(i);

                    // The transition override must follow startActivity to apply to this switch.
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }, 2000);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up button leaves the match directly, with no end screen and no result passed on.
        if (id == android.R.id.home) {

            time.cancel();
            this.finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Judges the first tap by either player. idResp indexes opcionesNumeros, jugador is 1 or 2,
     * and the next question is queued afterwards.
     */
    public void preguntaContestada(int idResp, int jugador) {

        // Cancelling first stops onFinish from also running and queuing a second relaunch during
        // the feedback delay.
        time.cancel();
        // Disabling both players' buttons lets only the first tap count, whoever makes it.
        respuesta1Player1.setEnabled(false);
        respuesta2Player1.setEnabled(false);
        respuesta3Player1.setEnabled(false);
        respuesta4Player1.setEnabled(false);
        respuesta1Player2.setEnabled(false);
        respuesta2Player2.setEnabled(false);
        respuesta3Player2.setEnabled(false);
        respuesta4Player2.setEnabled(false);

        if (this.opcionesNumeros != null && this.opcionesNumeros.size() > 0) {

            respuestaUsuario = this.opcionesNumeros.get(idResp).toString();
        } else {
            respuestaUsuario = "/";
        }

        // A correct tap shows the success text on the answering player's operation view and adds a
        // point. For example, 9 becomes 10, which ends the match at the next onCreate.
        if (respuestaUsuario.equals(respuestaCorrecta)) {
            if (jugador == 1) {
                operacionTextView.setText(R.string.correcto);
                operacionTextView.setTextSize(20);
                puntosPlayer1 = puntosPlayer1 + 1;

            }else if (jugador == 2) {
                operacionTextView2.setText(R.string.correcto);
                operacionTextView2.setTextSize(20);
                this.puntosPlayer2 += 1;
            }


            if (prefs.getBoolean("sonido", true)) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.acierto);
                if (mp != null) {
                    mp.start();
                }
            }
        } else {
            // The error text is followed by the correct answer on the answering player's side.
            String error = getApplicationContext().getResources().getString(R.string.error);

            if (jugador == 1) {
                operacionTextView.setTextSize(20);
                operacionTextView.setText(error + respuestaCorrecta);
                // A wrong tap by player 1 decrements numVidasPlayer2, and one by player 2
                // decrements numVidasPlayer1.
                this.numVidasPlayer2--;
            }else if (jugador == 2) {

                operacionTextView2.setTextSize(20);
                operacionTextView2.setText(error + respuestaCorrecta);
                this.numVidasPlayer1--;
            }



            if (prefs.getBoolean("sonido", true)) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.error);
                if (mp != null) {
                    mp.start();
                }
            }
        }


        // The 2-second delay leaves the feedback readable before this instance is replaced by the
        // next question with the updated extras.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent i = new Intent(JuegoMultiActivity.this, JuegoMultiActivity.class);
                i.putExtra("nivel", nivel);
                i.putExtra("puntosPlayer1", puntosPlayer1);
                i.putExtra("puntosPlayer2", puntosPlayer2);
                i.putExtra("preguntaActual", preguntaActual);
                i.putExtra("tipo",tipo);
                i.putExtra("numVidasPlayer1", numVidasPlayer1);
                i.putExtra("numVidasPlayer2", numVidasPlayer2);

                time.cancel();
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
            }
        }, 2000);


    }


    @Override
    public void onBackPressed() {

        time.cancel();
        this.finish();

    }
}
