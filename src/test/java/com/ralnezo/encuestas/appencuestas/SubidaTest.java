/*
 * Tests four things: uploading saved answers from the list's menu, the notice when nothing is
 * pending, counting of pending headers, and the database view screen. A saved survey comes from
 * FormularioTest's filled form. The upload is awaited through Conexion's sent count. It is then
 * checked line by line in the file the server appends to.
 */
package com.ralnezo.encuestas.appencuestas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Entidades.CabeceraPregunta;
import com.ralnezo.encuestas.appencuestas.Test.ConsultaBDDActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs 8 and 9: upload the saved answers, and view what the database holds. */
@RunWith(RobolectricTestRunner.class)
public class SubidaTest extends Soporte {

    /**
     * Picks the parish Iñaquito on the filled form and saves. A finishing form shows the save went
     * through.
     */
    static void guardarEncuesta() throws Exception {
        GeneracionComponentesActivity f = FormularioTest.formularioLleno();
        FormularioTest.elegir(f.findViewById(R.id.parroquia), "Iñaquito");
        f.guardarBotonForm(null);
        assertTrue(f.isFinishing());
    }

    @Test
    public void lasRespuestasGuardadasLleganAlServidorYQuedanEnviadas() throws Exception {
        guardarEncuesta();
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();
        Conexion con = new Conexion(lista);

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_subir_respuestas));
        // The arguments match survey 1 and user id 2, which are checked in the received line
        // below. Waiting for a count of 1 covers both the request and the local marking.
        Soporte.esperarHasta(() -> con.consultarEnviadas(1, 2) == 1);

        // A single line shows that exactly one answer set was posted for the one saved survey.
        List<String> recibidas = Files.readAllLines(Soporte.RECIBIDAS);
        assertEquals(1, recibidas.size());
        JSONObject recibida = new JSONObject(recibidas.get(0));
        assertEquals("usuario_demo", recibida.getString("recibidaDe"));
        assertEquals(1, recibida.getInt("encuestaId"));
        assertEquals(2, recibida.getJSONObject("usuario").getInt("id"));
        assertEquals(170113, recibida.getInt("parroquia_id"));
        // The 14 answers, with Gato at index 5, are the ones formularioLleno fills in.
        assertEquals(14, recibida.getJSONArray("respuestas").length());
        assertEquals("Gato", recibida.getJSONArray("respuestas").getJSONObject(5).getString("opcion"));
        // No pending header remains for user 2 once the upload succeeds.
        assertTrue(con.consultarCabecerasRespuestasTodo(2).isEmpty());
        ListView listView = lista.findViewById(R.id.listview_encuestas);
        View fila = listView.getAdapter().getView(0, null, listView);
        // The first row's text must report the counts after upload: one completed, one sent, none
        // unsent.
        assertTrue(((TextView) fila.findViewById(R.id.nombreCientifico)).getText().toString().contains("Completadas:1 Enviadas: 1 Sin enviar:0"));
    }

    @Test
    public void sinRespuestasPendientesAvisaQueNoHayNadaPorSubir() throws Exception {
        ListaEncuestasActivity lista = Soporte.descargarEncuestas();

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_subir_respuestas));

        assertEquals("No existen encuestas por subir", ShadowToast.getTextOfLatestToast());
        assertTrue(!Files.exists(Soporte.RECIBIDAS));
    }

    @Test
    public void cadaCabeceraPendienteSeCuentaUnaVezAunqueElEncuestadorTengaVariasEncuestas() throws Exception {
        Conexion con = new Conexion(Soporte.descargarEncuestas());
        // Adds one header with no answers while the user holds two downloaded surveys. Both
        // queries must still return a single header, not one per survey.
        con.insertarEncuestaDatosCabeceras(new CabeceraPregunta(1, "2026-12-17T10:00:00Z", 2, ""), new ArrayList<>());

        assertEquals(1, con.consultarCabecerasRespuestasAll().size());
        assertEquals(1, con.consultarCabecerasRespuestasTodo(2).size());
    }

    @Test
    public void verRespuestasMuestraLoQueGuardaLaBaseDeDatos() throws Exception {
        guardarEncuesta();
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();
        // Drains the queue, so only the screen opened by the menu is seen next.
        Soporte.pantallasAbiertas();

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_actualizar));

        assertEquals(List.of(ConsultaBDDActivity.class.getName()), Soporte.pantallasAbiertas());
        // Robolectric records the start without creating the activity, so the screen is built
        // here.
        ConsultaBDDActivity consulta = Robolectric.buildActivity(ConsultaBDDActivity.class).setup().get();
        // The content's first child is a ScrollView, and its first child is the TextView listing
        // the stored rows.
        ScrollView pantalla = (ScrollView) ((ViewGroup) consulta.findViewById(android.R.id.content)).getChildAt(0);
        String texto = ((TextView) pantalla.getChildAt(0)).getText().toString();
        assertTrue(texto, texto.contains("1: encuesta 1, "));
        // Each answer row prints in this form and ends with a newline.
        assertTrue(texto, texto.contains("R{ cab=1, preguntaId=1002, opcion='Avenida Amazonas', pregunta=null, sinc=0}\n"));
        assertTrue(texto, texto.contains("preguntaId=1012, opcion='Casa'"));
    }
}
