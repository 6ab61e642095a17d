/*
 * Shared game settings: the level-one difficulty and starting lives passed to the game screens.
 */
package helper;

public class Constantes {
    public static final String version = "FREE";
    public static final String URL_SHARED = "https://play.google.com/store/apps/details?id=com.artiic.talratix";
    public static final int vidasNivel1 = 3;
    public static final int dificultadNivel1 = 1;


}
