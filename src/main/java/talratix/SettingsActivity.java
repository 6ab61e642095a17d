/*
 * Settings screen that reads and writes two keys in the private "TalraTix" preferences: "color",
 * one of five colour names with default "blanco", and "sonido", a boolean with default true.
 * onCreate first sets the radio group and checkbox from the stored values, then attaches click
 * listeners. Each click writes through one shared editor and commits at once, so a change persists
 * without any save step. The colour strings written by the listeners must match the ones tested on
 * restore for the choice to show again next time.
 */
package talratix;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.artiic.talratix.R;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Created in onCreate from prefs and reused by every listener on this screen.
     */
    public SharedPreferences.Editor editor = null;
    SharedPreferences prefs = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        // Both keys live in this one named file, opened in private mode.
        prefs = getApplicationContext().getSharedPreferences("TalraTix",MODE_PRIVATE);
        editor = prefs.edit();

        Typeface efectoLetra = Typeface.createFromAsset(getAssets(), "fonts/AgentOrange.ttf");
        Typeface marlboro = Typeface.createFromAsset(getAssets(), "fonts/Marlboro.ttf");

        ((TextView)findViewById(R.id.colorText)).setTypeface(marlboro);
        ((TextView)findViewById(R.id.muiscText)).setTypeface(marlboro);

        RadioGroup radioColors = (RadioGroup)findViewById(R.id.radioColors);
        // On first run nothing is stored, so the default checks radioBlanco. A stored string
        // outside the five names matches none of the tests and leaves the group unchecked.
        String selectedColor = prefs.getString("color", "blanco");
        if(selectedColor.equals("blanco"))
            radioColors.check(R.id.radioBlanco);
        if(selectedColor.equals("negro"))
            radioColors.check(R.id.radioNegro);
        if(selectedColor.equals("verde"))
            radioColors.check(R.id.radioVerde);
        if(selectedColor.equals("rojo"))
            radioColors.check(R.id.radioRojo);
        if(selectedColor.equals("azul"))
            radioColors.check(R.id.radioAzul);

        // Listeners are attached after the restore above, and a programmatic check does not fire a
        // click, so restoring never writes back.
        RadioButton radioBlanco = (RadioButton)findViewById(R.id.radioBlanco);
        radioBlanco.setTypeface(efectoLetra);
        radioBlanco.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                // commit writes synchronously, so the choice is stored before the click handler
                // returns.
                editor.putString("color", "blanco");
                editor.commit();
            }
        });
        RadioButton radioNegro = (RadioButton)findViewById(R.id.radioNegro);
        radioNegro.setTypeface(efectoLetra);
        radioNegro.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                // Same pattern as blanco: the written name must equal the one checked in the
                // restore block.
                editor.putString("color", "negro");
                editor.commit();
            }
        });
        RadioButton radioAzul = (RadioButton)findViewById(R.id.radioAzul);
        radioAzul.setTypeface(efectoLetra);
        radioAzul.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                editor.putString("color", "azul");
                editor.commit();
            }
        });
        RadioButton radioRojo = (RadioButton)findViewById(R.id.radioRojo);
        radioRojo.setTypeface(efectoLetra);
        radioRojo.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                editor.putString("color", "rojo");
                editor.commit();
            }
        });
        RadioButton radioVerde = (RadioButton)findViewById(R.id.radioVerde);
        radioVerde.setTypeface(efectoLetra);
        radioVerde.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                editor.putString("color", "verde");
                editor.commit();
            }
        });

        //por defecto el sonido del juego está activo.
        CheckBox sonidoBox = (CheckBox)findViewById(R.id.checkSonido);
        sonidoBox.setTypeface(efectoLetra);
        // Default true keeps sound on until the user first unchecks the box.
        boolean sonidoActivo = prefs.getBoolean("sonido", true);
        if(sonidoActivo){
            sonidoBox.setChecked(true);
        }
        else{
            sonidoBox.setChecked(false);
        }
        sonidoBox.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                // Perform action on clicks, depending on whether it's now checked
                if (((CheckBox) v).isChecked()) {
                    editor.putBoolean("sonido", true);
                }
                else {
                    editor.putBoolean("sonido", false);
                }
                // A single commit covers whichever branch ran.
                editor.commit();
            }
        });
    }
}
