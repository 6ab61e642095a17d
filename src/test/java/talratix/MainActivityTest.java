/*
 * Tests for the main menu. Each mode button opens DificultadActivity with its tipo index, from 0
 * for examen to 3 for multiplicar. The versus button opens DificultadMultiActivity with tipo 4.
 * The options menu opens SettingsActivity or a share chooser.
 */
package talratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talratix.Pantallas.abrir;
import static talratix.Pantallas.intent;
import static talratix.Pantallas.lanzado;

import android.content.Intent;

import com.artiic.talratix.R;

import helper.Constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void cadaModoAbreSuPantallaDeNivelesConSuTipo() {
        MainActivity main = abrir(MainActivity.class, intent(MainActivity.class));
        // The array position is the tipo that each button must send.
        int[] botones = {R.id.examen_button, R.id.sumar_button, R.id.restar_button, R.id.multiplicar_button};

        for (int tipo = 0; tipo < botones.length; tipo++) {
            // lanzado takes each launched intent from the queue, so every pass checks only its own
            // click.
            main.findViewById(botones[tipo]).performClick();
            assertEquals(tipo, lanzado(main, DificultadActivity.class).getIntExtra("tipo", -1));
        }
        main.findViewById(R.id.versus_examen).performClick();
        assertEquals(4, lanzado(main, DificultadMultiActivity.class).getIntExtra("tipo", -1));
    }

    @Test
    public void elMenuAbreAjustesYComparteElEnlace() {
        MainActivity main = abrir(MainActivity.class, intent(MainActivity.class));

        // The menu handler is called directly with a RoboMenuItem, without opening the menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        lanzado(main, SettingsActivity.class);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_compartir));
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent selector = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        String texto = envio.getStringExtra(Intent.EXTRA_TEXT);
        // Social.share sends the text, a space and then the share URL, so the text must start with
        // the compartir string and end with the URL.
        assertTrue(texto.startsWith(main.getString(R.string.compartir)));
        assertTrue(texto.endsWith(Constantes.URL_SHARED));
    }
}
