/*
 * Tests for the single-player question screen, where each question is its own JuegoActivity. After
 * an answer or a timeout there is a two-second pause. Then the activity launches the next
 * JuegoActivity, carrying the question number, nota, puntuacionTotal and numVidas in the intent.
 * After question 20, or when lives run out, it launches FinPartidaActivity instead. The tests read
 * the activity's fields directly and move the main looper's clock with esperar to fire its timers.
 */
package talratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talratix.Pantallas.abrir;
import static talratix.Pantallas.esperar;
import static talratix.Pantallas.intent;
import static talratix.Pantallas.lanzado;
import static talratix.Pantallas.siguiente;
import static talratix.Pantallas.texto;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.artiic.talratix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class JuegoActivityTest {

    /**
     * Starts a game the way a user does, with the level 1 button on the mode's level screen.
     */
    private static JuegoActivity empezar(int tipo) {
        DificultadActivity niveles = abrir(DificultadActivity.class, intent(DificultadActivity.class).putExtra("tipo", tipo));
        niveles.findViewById(R.id.botonLevel1).performClick();
        return siguiente(niveles, JuegoActivity.class);
    }

    private static void responder(JuegoActivity juego, boolean bien) {
        // The buttons are assumed to show opcionesNumeros in the same order, so the index of the
        // correct value picks its button.
        Button[] botones = {juego.respuesta1, juego.respuesta2, juego.respuesta3, juego.respuesta4};
        int correcta = juego.opcionesNumeros.indexOf(Integer.valueOf(juego.respuestaCorrecta));
        // A wrong answer is the next button, wrapping from index 3 to 0. The four options are
        // distinct, so this button is never the correct one.
        botones[bien ? correcta : (correcta + 1) % 4].performClick();
    }

    @Test
    public void unAciertoSumaNotaYLosSegundosQueQuedan() {
        JuegoActivity juego = empezar(1);
        // The counter text keeps a trailing space.
        assertEquals("1/20 ", texto(juego, R.id.numPregunta));
        assertEquals(juego.getString(R.string.sumar), texto(juego, R.id.titulo));
        assertTrue(texto(juego, R.id.operacion).endsWith(" = ?"));
        assertEquals(4, juego.opcionesNumeros.size());
        assertTrue(juego.opcionesNumeros.contains(Integer.valueOf(juego.respuestaCorrecta)));

        // After 3 s the countdown must still show time. The seconds shown when the answer is given
        // become the points.
        esperar(3);
        int segundosQueQuedan = Integer.parseInt(texto(juego, R.id.tiempo));
        assertTrue(segundosQueQuedan > 0);
        responder(juego, true);
        assertEquals(juego.getString(R.string.correcto), texto(juego, R.id.operacion));

        // The next question is only launched once the two-second pause has run.
        esperar(2);
        JuegoActivity segunda = siguiente(juego, JuegoActivity.class);
        assertEquals("2/20 ", texto(segunda, R.id.numPregunta));
        // One correct answer from a start of zero gives a nota of 0.5.
        assertEquals(0.5, segunda.nota, 0);
        assertEquals(segundosQueQuedan, (int) segunda.puntuacionTotal);
        // A correct answer leaves all three lives.
        assertEquals(3, (int) segunda.numVidas);
    }

    @Test
    public void unFalloOElTiempoAgotadoQuitanUnaVida() {
        JuegoActivity juego = empezar(2);
        responder(juego, false);
        assertEquals(juego.getString(R.string.error) + juego.respuestaCorrecta, texto(juego, R.id.operacion));
        // Losing a life hides the first life icon at once.
        assertEquals(View.INVISIBLE, juego.vida1.getVisibility());

        esperar(2);
        JuegoActivity segunda = siguiente(juego, JuegoActivity.class);
        // The next question receives the reduced lives and shows the same hidden icon.
        assertEquals(View.INVISIBLE, segunda.vida1.getVisibility());
        // 15 s with no answer is enough for the timeout message, which also reveals the answer.
        esperar(15);
        assertEquals(segunda.getString(R.string.tiempoDesc) + segunda.respuestaCorrecta, texto(segunda, R.id.operacion));

        esperar(2);
        // Two lives lost out of three leave 1 in the next intent.
        assertEquals(1, lanzado(segunda, JuegoActivity.class).getIntExtra("numVidas", 0));
    }

    @Test
    public void laPartidaAcabaTrasLaPregunta20OSinVidas() {
        // Question 20 answered correctly: the next JuegoActivity gets preguntaActual 21 and at
        // once forwards to the end screen.
        JuegoActivity ultima = abrir(JuegoActivity.class, intent(JuegoActivity.class).putExtra("nivel", 1)
                .putExtra("numVidas", 2).putExtra("tipo", 1).putExtra("preguntaActual", 20));
        responder(ultima, true);
        esperar(2);
        Intent fin = lanzado(siguiente(ultima, JuegoActivity.class), FinPartidaActivity.class);
        assertEquals(21, fin.getIntExtra("preguntaActual", 0));

        // With one life, a wrong answer at question 5 ends the game early with 0 lives.
        JuegoActivity sinVidas = abrir(JuegoActivity.class, intent(JuegoActivity.class).putExtra("nivel", 1)
                .putExtra("numVidas", 1).putExtra("tipo", 1).putExtra("preguntaActual", 5));
        responder(sinVidas, false);
        esperar(2);
        assertEquals(0, lanzado(siguiente(sinVidas, JuegoActivity.class), FinPartidaActivity.class).getIntExtra("numVidas", -1));
    }

    @Test
    public void elExamenDeNivel3AbreSuPregunta() {
        // Mode 0 at level 3 is the exam, opened directly without the level screen.
        JuegoActivity juego = abrir(JuegoActivity.class, intent(JuegoActivity.class)
                .putExtra("nivel", 3).putExtra("numVidas", 3).putExtra("tipo", 0));
        assertEquals(juego.getString(R.string.examen), texto(juego, R.id.titulo));
        assertTrue(juego.opcionesNumeros.contains(Integer.valueOf(juego.respuestaCorrecta)));
    }

    @Test
    public void alSalirNoSigueLaPartidaYSueltaElSonido() {
        // Every sound source gets a 100 ms length so that the shadow player can load the game's
        // sounds.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent pregunta = intent(JuegoActivity.class).putExtra("nivel", 1).putExtra("numVidas", 3).putExtra("tipo", 1);
        // Paused straight after setup and never answered: 17 s covers the 15 s timeout plus the 2
        // s pause, and still nothing may start.
        ActivityController<JuegoActivity> sinContestar = Robolectric.buildActivity(JuegoActivity.class, pregunta).setup().pause();
        esperar(17);
        assertNull(shadowOf(sinContestar.get()).getNextStartedActivity());

        // Answered, then paused inside the two-second pause, so the pending next question must not
        // launch.
        ActivityController<JuegoActivity> contestada = Robolectric.buildActivity(JuegoActivity.class, pregunta).setup();
        JuegoActivity juego = contestada.get();
        responder(juego, true);
        contestada.pause();
        esperar(2);
        assertNull(shadowOf(juego).getNextStartedActivity());

        contestada.stop().destroy();
        // The END state shows that the player was released when the activity was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(juego.mp).getState());
    }
}
