/*
 * Tests for the two-player versus mode. Each question is one JuegoMultiActivity, whose intent
 * carries nivel, both players' points and preguntaActual. Each player has four answer buttons, and
 * a correct answer gives that player a point. After a two-second pause the next question is
 * launched. A question opened with 10 points for a player, or with preguntaActual 30, forwards to
 * FinPartidaMultiActivity, which names the winner or a draw. The last test checks that pausing
 * stops the chain and that destroying releases the player.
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

import android.widget.Button;

import com.artiic.talratix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class JuegoMultiActivityTest {

    /**
     * The given player's buttons are assumed to follow opcionesNumeros order, so the correct
     * value's index selects its button.
     */
    private static Button correcta(JuegoMultiActivity juego, Button... botones) {
        return botones[juego.opcionesNumeros.indexOf(Integer.valueOf(juego.respuestaCorrecta))];
    }

    // Tras la pausa de 2 s la siguiente pregunta ve la partida acabada y abre el final
    private static FinPartidaMultiActivity acabar(JuegoMultiActivity juego) {
        esperar(2);
        return siguiente(siguiente(juego, JuegoMultiActivity.class), FinPartidaMultiActivity.class);
    }

    @Test
    public void cadaNivelEmpiezaElVersus() {
        for (int nivel = 1; nivel <= 3; nivel++) {
            // Mode 4 is the one the versus button in MainActivityTest opens. Each pass uses a
            // fresh level screen, because lanzado takes the launched intent from the queue.
            DificultadMultiActivity niveles = abrir(DificultadMultiActivity.class, intent(DificultadMultiActivity.class).putExtra("tipo", 4));
            niveles.findViewById(new int[] {R.id.botonLevel1, R.id.botonNivel2, R.id.botonNivel3}[nivel - 1]).performClick();

            JuegoMultiActivity juego = siguiente(niveles, JuegoMultiActivity.class);
            assertEquals(nivel, juego.nivel);
            // The player-2 operation must also be a question waiting for an answer.
            assertTrue(texto(juego, R.id.operacionPlayer2).endsWith(" = ?"));
        }
    }

    @Test
    public void unAciertoDaUnPuntoYDiezPuntosGanan() {
        // Player 1 starts at 9, so one correct answer reaches 10 points and wins.
        JuegoMultiActivity juego = abrir(JuegoMultiActivity.class, intent(JuegoMultiActivity.class)
                .putExtra("nivel", 1).putExtra("puntosPlayer1", 9).putExtra("puntosPlayer2", 4).putExtra("preguntaActual", 12));
        correcta(juego, juego.respuesta1Player1, juego.respuesta2Player1, juego.respuesta3Player1, juego.respuesta4Player1).performClick();
        assertEquals(juego.getString(R.string.correcto), texto(juego, R.id.operacion));

        FinPartidaMultiActivity fin = acabar(juego);
        // The end screen's intent carries the final count, 9 + 1 = 10.
        assertEquals(10, fin.getIntent().getIntExtra("puntosPlayer1", 0));
        assertEquals("PLAYER 1", texto(fin, R.id.puntuacionTotaLVersus));
    }

    @Test
    public void elJugador2GanaConMasPuntos() {
        // Player 2 at 9 answers correctly and reaches 10, while player 1 has only 3.
        JuegoMultiActivity juego = abrir(JuegoMultiActivity.class, intent(JuegoMultiActivity.class)
                .putExtra("nivel", 2).putExtra("puntosPlayer1", 3).putExtra("puntosPlayer2", 9).putExtra("preguntaActual", 12));
        correcta(juego, juego.respuesta1Player2, juego.respuesta2Player2, juego.respuesta3Player2, juego.respuesta4Player2).performClick();

        FinPartidaMultiActivity fin = acabar(juego);
        assertEquals("PLAYER 2", texto(fin, R.id.puntuacionTotaLVersus));

        fin.findViewById(R.id.botonMenu).performClick();
        lanzado(fin, MainActivity.class);
    }

    @Test
    public void conLosMismosPuntosEsEmpate() {
        // Equal points at preguntaActual 30 end the game at once with a draw.
        JuegoMultiActivity ultima = abrir(JuegoMultiActivity.class, intent(JuegoMultiActivity.class)
                .putExtra("nivel", 1).putExtra("puntosPlayer1", 6).putExtra("puntosPlayer2", 6).putExtra("preguntaActual", 30));
        assertEquals("EMPATE", texto(siguiente(ultima, FinPartidaMultiActivity.class), R.id.puntuacionTotaLVersus));
    }

    @Test
    public void alSalirNoSigueLaPartidaYSueltaElSonido() {
        // A 100 ms length for every sound lets the shadow player load the sounds.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityController<JuegoMultiActivity> partida = Robolectric.buildActivity(JuegoMultiActivity.class,
                intent(JuegoMultiActivity.class).putExtra("nivel", 1)).setup();
        JuegoMultiActivity juego = partida.get();
        correcta(juego, juego.respuesta1Player1, juego.respuesta2Player1, juego.respuesta3Player1, juego.respuesta4Player1).performClick();
        // Pausing inside the two-second pause must cancel the launch of the next question.
        partida.pause();
        esperar(2);
        assertNull(shadowOf(juego).getNextStartedActivity());

        partida.stop().destroy();
        // END shows that destroy released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(juego.mp).getState());
    }
}
