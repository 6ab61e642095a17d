/*
 * Unit tests for the static helper OperacionesCifras. They check how getResultado evaluates
 * operation strings, which are tokens each followed by a space. They also run getOperacion many
 * times to check its random results, check the option list that getResultadosErroneos builds, and
 * check the question that getOperacionIncognita makes by hiding one element.
 */
package helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;

public class OperacionesCifrasTest {

    @Test
    public void multiplicaAntesDeSumarYRestarDeIzquierdaADerecha() {
        // The expected 14 only holds if m adds and X is done first: 2 + (3 × 4) = 14.
        assertEquals(14, (int) OperacionesCifras.getResultado("2 m 3 X 4 "));
        // 11 − (5 × 7) = 11 − 35 = −24, so results may be negative here.
        assertEquals(-24, (int) OperacionesCifras.getResultado("11 - 5 X 7 "));
        // Left to right gives (10 − 3) + 2 = 9; grouping from the right would give 10 − 5 = 5.
        assertEquals(9, (int) OperacionesCifras.getResultado("10 - 3 m 2 "));
        assertEquals(24, (int) OperacionesCifras.getResultado("2 X 3 X 4 "));
    }

    @Test
    public void laRestaNuncaBajaDeCero() {
        // los niveles 1 a 5 del modo restar, como los pide JuegoActivity
        int[][] niveles = {{2, 1, 2, 1}, {2, 2, 2, 2}, {2, 2, 2, 3}, {2, 2, 2, 4}, {2, 2, 2, 5}};
        for (int[] n : niveles) {
            // getOperacion is random, so each level row is drawn 500 times to make a negative
            // result likely to appear if one can occur.
            for (int i = 0; i < 500; i++) {
                String operacion = OperacionesCifras.getOperacion(n[0], n[1], n[2], n[3]);
                // The operation string is the failure message, so a failing draw names itself.
                assertTrue(operacion, OperacionesCifras.getResultado(operacion) >= 0);
            }
        }
    }

    /**
     * The timeout turns an endless search for distinct options into a failure instead of a hung
     * run.
     */
    @Test(timeout = 5000)
    public void cuatroOpcionesDistintasConLaCorrecta() {
        for (int resultado : new int[] {0, 7, -3, -24}) {
            ArrayList<Integer> opciones = OperacionesCifras.getResultadosErroneos(resultado);
            // A set of size 4 means four different values, with no repeats among them.
            assertEquals(4, new HashSet<>(opciones).size());
            assertTrue(opciones.contains(resultado));
            for (int opcion : opciones) {
                // Negative options are allowed only when the correct result is itself negative.
                assertTrue(resultado < 0 || opcion >= 0);
            }
        }
    }

    @Test
    public void laIncognitaTapaSuPropioNumero() {
        String pregunta;
        // Which element gets hidden is random, so this loop repeats until the static fields left
        // by the last call show that the number 5 was hidden.
        do {
            pregunta = OperacionesCifras.getOperacionIncognita("15 m 5 ");
        } while (!OperacionesCifras.ELEMENTO_INCOGNITA.equals("numero") || OperacionesCifras.RESPUESTA_NUMERO != 5);
        // m is shown as +, the hidden number becomes ??, and the trailing space is kept.
        assertEquals("15 + ?? ", pregunta);
    }
}
