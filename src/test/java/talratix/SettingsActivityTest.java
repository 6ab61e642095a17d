/*
 * Checks that the settings screen starts with radioBlanco checked, and that choosing green and
 * clicking the sound box are stored and shown again on a new settings screen. A game screen opened
 * afterwards must paint its clase view in Verde.
 */
package talratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static talratix.Pantallas.abrir;
import static talratix.Pantallas.intent;

import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.artiic.talratix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void elColorYElSonidoSeGuardanYSeVenAlVolver() {
        SettingsActivity ajustes = abrir(SettingsActivity.class, intent(SettingsActivity.class));
        // This is the selection shown when nothing has been saved yet.
        assertEquals(R.id.radioBlanco, ((RadioGroup) ajustes.findViewById(R.id.radioColors)).getCheckedRadioButtonId());

        ajustes.findViewById(R.id.radioVerde).performClick();
        // The sound box starts checked, so one click leaves it unchecked.
        ajustes.findViewById(R.id.checkSonido).performClick();

        // A new instance has to read the saved values, because it cannot carry them over in
        // memory.
        SettingsActivity otraVez = abrir(SettingsActivity.class, intent(SettingsActivity.class));
        assertEquals(R.id.radioVerde, ((RadioGroup) otraVez.findViewById(R.id.radioColors)).getCheckedRadioButtonId());
        assertFalse(((CheckBox) otraVez.findViewById(R.id.checkSonido)).isChecked());

        JuegoActivity juego = abrir(JuegoActivity.class, intent(JuegoActivity.class)
                .putExtra("nivel", 1).putExtra("numVidas", 3).putExtra("tipo", 1));
        // The cast expects the background to be a plain color drawable.
        ColorDrawable fondo = (ColorDrawable) juego.findViewById(R.id.clase).getBackground();
        assertEquals(juego.getColor(R.color.Verde), fondo.getColor());
    }
}
