/*
 * Shared helpers for the screen tests. They build an explicit intent, build an activity and drive
 * it to the resumed state, and check and take the next intent that a screen launched. siguiente
 * chains the last two steps to open the launched screen with its own intent. The helpers also read
 * a TextView's text, reach the "TalraTix" preferences that the tests seed and read, and move the
 * main looper's clock.
 */
package talratix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// Une las pantallas como lo hace la app: abre la siguiente con el intent que la anterior lanzó
final class Pantallas {

    static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
        // setup drives the activity through create, start and resume, so views and timers are live
        // before the test touches them.
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    static Intent intent(Class<? extends Activity> pantalla) {
        return new Intent(RuntimeEnvironment.getApplication(), pantalla);
    }

    static Intent lanzado(Activity desde, Class<? extends Activity> pantalla) {
        // getNextStartedActivity takes the intent from the queue, so each launch can be checked
        // only once. If nothing was launched, the next line fails on the null intent.
        Intent siguiente = shadowOf(desde).getNextStartedActivity();
        // Screens are compared by class name, so the extras are left for the caller to check.
        assertEquals(pantalla.getName(), siguiente.getComponent().getClassName());
        return siguiente;
    }

    static <T extends Activity> T siguiente(Activity desde, Class<T> pantalla) {
        return abrir(pantalla, lanzado(desde, pantalla));
    }

    static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TalraTix", Context.MODE_PRIVATE);
    }

    static void esperar(long segundos) {
        // idleFor moves the main looper's clock forward and runs every delayed message due in that
        // span, which is how countdowns and pauses fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }
}
