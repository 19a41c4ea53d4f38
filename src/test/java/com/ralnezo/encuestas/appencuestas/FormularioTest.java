/*
 * Robolectric tests of the form screen GeneracionComponentesActivity for the downloaded surveys.
 * Static helpers pick spinner items, tick radio buttons and read the offered options.
 * formularioLleno answers survey 1 but leaves the parish unset. The tests save through
 * guardarBotonForm and read the results from the cabecera_respuestas table and through Conexion.
 * Question views are found by ids equal to their question numbers, such as 1002, with Likert rows
 * at 1081 to 1083 and the conditional child at 11007.
 */
package com.ralnezo.encuestas.appencuestas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Entidades.Respuesta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 7: fill in and save the downloaded surveys "Hogares" (questions 1001 to 1013) and "Comercio". */
@RunWith(RobolectricTestRunner.class)
public class FormularioTest extends Soporte {

    /**
     * Selects the first item whose text matches exactly, then runs the main looper for 100 ms so
     * the selection listener has fired before the caller goes on; an option that is not offered
     * fails the test.
     */
    static void elegir(Spinner spinner, String opcion) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(opcion)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError(opcion + " is not offered");
    }

    /**
     * Reads the offered options either from a Spinner's items or from the TextView children of a
     * LinearLayout, so one helper covers both ways the form lists choices; any other view type
     * fails the cast.
     */
    static List<String> opciones(View vista) {
        List<String> opciones = new ArrayList<>();
        if (vista instanceof Spinner) {
            for (int i = 0; i < ((Spinner) vista).getCount(); i++) opciones.add(((Spinner) vista).getItemAtPosition(i).toString());
        } else {
            for (int i = 0; i < ((LinearLayout) vista).getChildCount(); i++) opciones.add(((TextView) ((LinearLayout) vista).getChildAt(i)).getText().toString());
        }
        return opciones;
    }

    /**
     * performClick goes through the RadioButton's own click handling, so the group's listener runs
     * as it would for a tap.
     */
    static void marcar(RadioGroup grupo, int posicion) {
        ((RadioButton) grupo.getChildAt(posicion)).performClick();
    }

    /**
     * The parish is left unset, so a test must pick it before a save can succeed; question 1011 is
     * answered by clicking its first child.
     */
    static GeneracionComponentesActivity formularioLleno() throws Exception {
        Soporte.descargarEncuestas();
        GeneracionComponentesActivity f = Soporte.abrirFormulario(1);
        elegir(f.findViewById(R.id.provincia), "Pichincha");
        elegir(f.findViewById(R.id.canton), "Quito");
        ((EditText) f.findViewById(1002)).setText("Avenida Amazonas");
        ((EditText) f.findViewById(1003)).setText("0991234567");
        ((EditText) f.findViewById(1004)).setText("ana@correo.ec");
        marcar(f.findViewById(1005), 0);
        elegir(f.findViewById(1006), "1-Si");
        elegir(f.findViewById(1007), "2-Gato");
        marcar(f.findViewById(1081), 2);
        marcar(f.findViewById(1082), 1);
        marcar(f.findViewById(1083), 0);
        ((EditText) f.findViewById(1009)).setText("4");
        ((LinearLayout) f.findViewById(1011)).getChildAt(0).performClick();
        elegir(f.findViewById(1012), "2-Casa");
        return f;
    }

    /**
     * Returns the cursor on the first header row; with no rows moveToFirst returns false and the
     * cursor has no current row, so only getCount is safe to read then.
     */
    static Cursor cabeceras(Conexion con) {
        Cursor cursor = con.getReadableDatabase().rawQuery("select * from cabecera_respuestas", null);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void unaEncuestaCompletaSeGuardaConSuCabeceraYRespuestas() throws Exception {
        GeneracionComponentesActivity f = formularioLleno();
        elegir(f.findViewById(R.id.parroquia), "Iñaquito");

        f.guardarBotonForm(null);

        assertTrue(f.isFinishing());
        Conexion con = new Conexion(f);
        Cursor cabecera = cabeceras(con);
        assertEquals(1, cabecera.getCount());
        // The header row is checked by column index, so a change to the table's column order
        // breaks these asserts; columns 8 to 10 must hold 17, 1701 and 170113, each code extending
        // the previous one.
        assertEquals(1, cabecera.getInt(1));
        assertEquals(2, cabecera.getInt(3));
        assertEquals(0, cabecera.getInt(5));
        assertEquals(-0.2201, cabecera.getDouble(6), 1e-9);
        assertEquals(-78.5123, cabecera.getDouble(7), 1e-9);
        assertEquals(17, cabecera.getInt(8));
        assertEquals(1701, cabecera.getInt(9));
        assertEquals(170113, cabecera.getInt(10));
        // Timestamps are stored to the second with a trailing Z, the form PrettyDate.now gives
        // once its milliseconds are cut.
        assertTrue(cabecera.getString(2).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        assertTrue(cabecera.getString(11).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        assertEquals(5, cabecera.getInt(12));
        assertTrue(cabecera.getString(13).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));

        List<String> respuestas = new ArrayList<>();
        for (Respuesta r : con.consultarRespuestas(cabecera.getInt(0))) {
            respuestas.add(r.getPreguntaId() + "=" + r.getCodeOpcion() + ":" + r.getOpcion());
        }
        // The date question is expected to hold today's date in yyyy/MM/dd form, so the test
        // computes it the same way.
        String hoy = com.ralnezo.encuestas.appencuestas.Servicios.Funciones.datetoString(new java.util.Date());
        // Answers follow question order. Free-text answers carry a null code, and coded answers
        // keep the number before the dash. The Likert rows ticked at positions 2, 1 and 0 store
        // codes 3, 2 and 1.
        assertEquals(List.of("1002=null:Avenida Amazonas", "1003=null:0991234567", "1004=null:ana@correo.ec", "1005=null:Si",
                "1006=1:Si", "1007=2:Gato", "1081=3:Bueno", "1082=2:Regular", "1083=1:Malo", "1009=null:4",
                "1010=1:Urbano", "1011=1:Transporte público", "1012=2:Casa", "1013=null:" + hoy), respuestas);

        // Saving returns to the survey list, whose row now counts one completed and one unsent
        // survey.
        assertTrue(Soporte.pantallasAbiertas().contains(ListaEncuestasActivity.class.getName()));
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();
        ListView listView = lista.findViewById(R.id.listview_encuestas);
        View fila = listView.getAdapter().getView(0, null, listView);
        assertTrue(((TextView) fila.findViewById(R.id.nombreCientifico)).getText().toString().contains("Completadas:1 Enviadas: 0 Sin enviar:1"));
    }

    @Test
    public void faltaUnaRespuestaObligatoriaOLaParroquiaYNoSeGuardaNada() throws Exception {
        GeneracionComponentesActivity f = formularioLleno();

        f.guardarBotonForm(null);

        // The parish is checked before the questions, so this message comes first while question 9
        // is still filled in.
        assertEquals("Seleccione una Parroquia", ShadowToast.getTextOfLatestToast());
        elegir(f.findViewById(R.id.parroquia), "Iñaquito");
        ((EditText) f.findViewById(1009)).setText("");
        f.guardarBotonForm(null);

        assertEquals("Llene el siguiente campo obligatorio - Pregunta Nª 9", ShadowToast.getTextOfLatestToast());
        // Neither failed save leaves a header row, and the form stays open.
        assertEquals(0, cabeceras(new Conexion(f)).getCount());
        assertTrue(!f.isFinishing());
    }

    @Test
    public void unaPreguntaOpcionalVaciaAlFinalNoImpideGuardar() throws Exception {
        // A second user's download, where survey 3 has an optional question that stays blank.
        Soporte.descargarEncuestas("encuestador2", "clave2", 1);
        GeneracionComponentesActivity f = Soporte.abrirFormulario(3);
        elegir(f.findViewById(R.id.provincia), "Pichincha");
        elegir(f.findViewById(R.id.canton), "Quito");
        elegir(f.findViewById(R.id.parroquia), "Iñaquito");
        ((EditText) f.findViewById(3001)).setText("Tienda La Esquina");

        f.guardarBotonForm(null);

        assertTrue(f.isFinishing());
        assertEquals(1, cabeceras(new Conexion(f)).getCount());
    }

    @Test
    public void laPreguntaCondicionadaSoloSeMuestraConLaOpcionQueLaActiva() throws Exception {
        Soporte.descargarEncuestas();
        GeneracionComponentesActivity f = Soporte.abrirFormulario(1);
        View hija = f.findViewById(11007);
        // The child starts INVISIBLE rather than GONE, and only the "1-Si" answer of question 1006
        // shows it.
        assertEquals(View.INVISIBLE, hija.getVisibility());

        elegir(f.findViewById(1006), "1-Si");
        assertEquals(View.VISIBLE, hija.getVisibility());

        elegir(f.findViewById(1006), "2-No");
        assertEquals(View.INVISIBLE, hija.getVisibility());
    }

    @Test
    public void laClasificacionFiltraLasOpcionesPorSector() throws Exception {
        Soporte.descargarEncuestas();
        GeneracionComponentesActivity f = Soporte.abrirFormulario(1);
        assertEquals(List.of("1-Transporte público", "2-Alcantarillado"), opciones(f.findViewById(1011)));
        assertEquals(List.of("1-Departamento", "2-Casa"), opciones(f.findViewById(1012)));

        // Switching question 1010 to Rural replaces the options of 1011 and 1012 with the rural
        // set.
        elegir(f.findViewById(1010), "2-Rural");

        assertEquals(List.of("3-Pozo de agua", "4-Huerto familiar"), opciones(f.findViewById(1011)));
        assertEquals(List.of("3-Casa de campo"), opciones(f.findViewById(1012)));
    }

    @Test
    public void volverAtrasPreguntaAntesDeSalirYAlCerrarSeSueltaElGps() throws Exception {
        Soporte.descargarEncuestas();
        ActivityController<GeneracionComponentesActivity> pantalla = Soporte.formulario(1);
        GeneracionComponentesActivity f = pantalla.get();

        // Back does not close the form at once; only the positive button of the confirmation
        // finishes it.
        f.onBackPressed();

        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(" ¿Desea salir de la encuesta?", ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!f.isFinishing());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any posted work from the click run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.isFinishing());

        LocationManager gps = (LocationManager) f.getSystemService(Context.LOCATION_SERVICE);
        // The form registers itself for GPS updates and must have unregistered by the time it is
        // destroyed.
        assertTrue(shadowOf(gps).getLocationUpdateListeners().contains(f));
        pantalla.pause().stop().destroy();
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }
}
