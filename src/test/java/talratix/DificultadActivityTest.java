/*
 * Robolectric tests for the level screen, which is opened with a "tipo" extra. They check the
 * JuegoActivity intent that a level button launches, with its level, lives and the tipo passed
 * through. They also check that a locked level only shows a toast, and that levels 4 and 5 are
 * hidden for tipo 0. Unlock state is seeded through keys of the form nivel<level>Bloqueado<tipo>,
 * where "N" means unlocked.
 */
package talratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static talratix.Pantallas.abrir;
import static talratix.Pantallas.intent;
import static talratix.Pantallas.lanzado;
import static talratix.Pantallas.preferencias;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.artiic.talratix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DificultadActivityTest {

    /**
     * Opens the level screen fully started for one mode, as MainActivity does.
     */
    private static DificultadActivity niveles(int tipo) {
        return abrir(DificultadActivity.class, intent(DificultadActivity.class).putExtra("tipo", tipo));
    }

    @Test
    public void elNivel1EmpiezaLaPartidaConTresVidas() {
        DificultadActivity niveles = niveles(2);
        niveles.findViewById(R.id.botonLevel1).performClick();

        // lanzado fails unless JuegoActivity is the next screen started, and it returns that
        // intent.
        Intent juego = lanzado(niveles, JuegoActivity.class);
        assertEquals(1, juego.getIntExtra("nivel", 0));
        assertEquals(3, juego.getIntExtra("numVidas", 0));
        assertEquals(2, juego.getIntExtra("tipo", -1));
    }

    @Test
    public void unNivelBloqueadoAvisaYNoEmpieza() {
        DificultadActivity niveles = niveles(1);
        // With no unlock key stored, level 3 of mode 1 counts as locked.
        niveles.findViewById(R.id.botonNivel3).performClick();

        assertEquals(niveles.getString(R.string.niv3bloqueado), ShadowToast.getTextOfLatestToast());
        // A null next intent proves that no screen was started after the toast.
        assertNull(shadowOf(niveles).getNextStartedActivity());
    }

    @Test
    public void unNivelDesbloqueadoEmpiezaConSusVidas() {
        // commit writes synchronously, so the screens opened next already see both levels
        // unlocked.
        preferencias().edit()
                .putString("nivel4Bloqueado3", "N").putString("nivel5Bloqueado3", "N").commit();
        // Indexed by level number, so vidas[4] is 2 and vidas[5] is 1; entries 0 to 3 are unused.
        int[] vidas = {0, 0, 0, 0, 2, 1};

        for (int nivel = 4; nivel <= 5; nivel++) {
            DificultadActivity niveles = niveles(3);
            Button boton = niveles.findViewById(nivel == 4 ? R.id.botonNivel4 : R.id.botonNivel5);
            // An unlocked button shows a drawable on its left side.
            assertNotNull(boton.getCompoundDrawables()[0]);
            boton.performClick();

            Intent juego = lanzado(niveles, JuegoActivity.class);
            assertEquals(nivel, juego.getIntExtra("nivel", 0));
            assertEquals(vidas[nivel], juego.getIntExtra("numVidas", 0));
        }
    }

    @Test
    public void elExamenNoTieneNiveles4Ni5() {
        // Mode 0 is the one that MainActivityTest shows the examen button opens.
        DificultadActivity niveles = niveles(0);

        assertEquals(View.GONE, niveles.findViewById(R.id.botonNivel4).getVisibility());
        assertEquals(View.GONE, niveles.findViewById(R.id.botonNivel5).getVisibility());
    }
}
