package helper;

import android.app.Activity;
import android.content.Intent;

public class Social {

    //Comparte el texto con el enlace a la tienda
    public static void share(Activity activity, String texto) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, texto + " " + Constantes.URL_SHARED);
        activity.startActivity(Intent.createChooser(intent, texto));
    }
}
