/*
 * Tests for the end screen, reached as the app reaches it. A JuegoActivity opened with
 * preguntaActual 21 starts FinPartidaActivity at once, and siguiente opens that screen with the
 * same intent. The tests check the shown score, that finishing with lives left unlocks the next
 * level and finishing with none does not, and a gold, silver and bronze score table. That table
 * and the unlock flags live in shared preferences.
 */
package talratix;

import static org.junit.Assert.assertEquals;
import static talratix.Pantallas.abrir;
import static talratix.Pantallas.intent;
import static talratix.Pantallas.lanzado;
import static talratix.Pantallas.preferencias;
import static talratix.Pantallas.siguiente;
import static talratix.Pantallas.texto;

import com.artiic.talratix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinPartidaActivityTest {

    // La pantalla final tal como la abre JuegoActivity tras la última pregunta
    private static FinPartidaActivity terminar(int numVidas, int puntuacionTotal) {
        // Question 21 is one past the 20 questions, so no question is asked. nota 8.5 is the value
        // that the score view must show.
        JuegoActivity juego = abrir(JuegoActivity.class, intent(JuegoActivity.class).putExtra("tipo", 1)
                .putExtra("nivel", 1).putExtra("numVidas", numVidas).putExtra("preguntaActual", 21)
                .putExtra("nota", 8.5).putExtra("puntuacionTotal", puntuacionTotal));
        return siguiente(juego, FinPartidaActivity.class);
    }

    @Test
    public void acabarConVidasDesbloqueaElSiguienteNivel() {
        FinPartidaActivity fin = terminar(2, 0);
        // The score view shows nota, not puntuacionTotal.
        assertEquals("8.5", texto(fin, R.id.puntuacionTotal));
        assertEquals(fin.getString(R.string.nivel_desbloqueado) + " 2", ShadowToast.getTextOfLatestToast());

        // A new level screen for the same mode must read the stored unlock and let level 2 start.
        DificultadActivity niveles = abrir(DificultadActivity.class, intent(DificultadActivity.class).putExtra("tipo", 1));
        niveles.findViewById(R.id.botonNivel2).performClick();
        assertEquals(2, lanzado(niveles, JuegoActivity.class).getIntExtra("nivel", 0));

        fin.findViewById(R.id.botonMenu).performClick();
        lanzado(fin, MainActivity.class);
    }

    @Test
    public void acabarSinVidasNoDesbloqueaNada() {
        terminar(0, 0);
        // "S" is the locked value, and here it is also the default if the key was never written.
        assertEquals("S", preferencias().getString("nivel2Bloqueado1", "S"));
    }

    @Test
    public void unaPuntuacionNuevaBajaLasAnteriores() {
        // Seed the table for tipo 1, level 1 with 50, 30 and 10.
        preferencias().edit().putInt("1puntos1Oro", 50).putInt("1puntos1Plata", 30).putInt("1puntos1Bronce", 10).commit();

        // 40 falls between 50 and 30, so 30 moves to bronze and 10 drops out.
        terminar(2, 40);
        assertEquals(50, preferencias().getInt("1puntos1Oro", 0));
        assertEquals(40, preferencias().getInt("1puntos1Plata", 0));
        assertEquals(30, preferencias().getInt("1puntos1Bronce", 0));

        // 60 beats gold, so every score shifts down one place and 30 drops out.
        terminar(2, 60);
        assertEquals(60, preferencias().getInt("1puntos1Oro", 0));
        assertEquals(50, preferencias().getInt("1puntos1Plata", 0));
        assertEquals(40, preferencias().getInt("1puntos1Bronce", 0));
    }
}
