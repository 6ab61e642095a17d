/*
 * Checks that the splash screen opens the main menu and finishes itself after its delay.
 */
package talratix;

import static org.junit.Assert.assertTrue;
import static talratix.Pantallas.lanzado;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void tras2SegundosAbreElMenuYTermina() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // A real sleep gives 0.6 s more than the two-second delay named in the test.
        Thread.sleep(2600);

        lanzado(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
