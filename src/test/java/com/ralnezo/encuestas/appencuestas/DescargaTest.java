/*
 * Robolectric tests for downloading surveys and the dictionary from the list screen, using the
 * servers and the session that Soporte sets up. Each test drives ListaEncuestasActivity through
 * its menu items and waits with Soporte.esperarHasta for the background tasks. It then checks the
 * local database through Conexion, the list adapter and the latest toast. Tests that point
 * Constantes links at silent or closed ports restore them in finally, because those links are
 * static and shared with every other test.
 */
package com.ralnezo.encuestas.appencuestas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.CabeceraPregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.Servicios.ServicioTaskDescargarEncuestas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/** Jobs 5 and 6: download the surveys and the dictionary; the survey list. */
@RunWith(RobolectricTestRunner.class)
public class DescargaTest extends Soporte {

    @Test
    public void laDescargaGuardaLasEncuestasDelUsuarioYLaListaLasMuestra() throws Exception {
        // A logged-in user with nothing downloaded yet sees the empty-list layout.
        Soporte.iniciarSesion();
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();
        assertEquals(View.VISIBLE, lista.findViewById(R.id.layout_encuestas_vacias).getVisibility());

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_descargar_encuestas));
        ListView listView = lista.findViewById(R.id.listview_encuestas);
        // The download runs in the background, so the test polls until the adapter holds this
        // user's two surveys.
        Soporte.esperarHasta(() -> listView.getAdapter().getCount() == 2);

        Conexion con = new Conexion(lista);
        // Survey 1 has 16 questions, question 1008 has 3 Likert items, survey 2 has 2 questions
        // and survey 3 has none stored.
        assertEquals(16, con.consultarPreguntas(1).size());
        assertEquals(3, con.consultarPreguntasLikert(1008).size());
        assertEquals(2, con.consultarPreguntas(2).size());
        assertEquals(0, con.consultarPreguntas(3).size());
        assertEquals(View.GONE, lista.findViewById(R.id.layout_encuestas_vacias).getVisibility());
        View fila = listView.getAdapter().getView(0, null, listView);
        assertEquals("Hogares/Encuesta de hogares del barrio", ((TextView) fila.findViewById(R.id.nombreEspecie)).getText().toString());
        // A fresh download shows zero completed, sent and unsent answers.
        assertTrue(((TextView) fila.findViewById(R.id.nombreCientifico)).getText().toString().contains("Completadas:0 Enviadas: 0 Sin enviar:0"));
    }

    @Test
    public void noSeDescargaMientrasHayRespuestasPorSubir() throws Exception {
        ListaEncuestasActivity lista = Soporte.descargarEncuestas();
        Conexion con = new Conexion(lista);
        // One unsent header for survey 1 is enough to block a new download; its answer list may be
        // empty.
        CabeceraPregunta pendiente = new CabeceraPregunta(1, "2026-12-17T10:00:00Z", 2, "");
        con.insertarEncuestaDatosCabeceras(pendiente, new ArrayList<>());

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_descargar_encuestas));

        assertEquals("No se puede actualizar las encuestas , ya que posee respuestas por subir", ShadowToast.getTextOfLatestToast());
        // The earlier download stays intact, still with two surveys and 16 questions.
        assertEquals(2, con.consultarEncuestas(2).size());
        assertEquals(16, con.consultarPreguntas(1).size());
    }

    @Test
    public void unServidorQueNoRespondeNoBloqueaLaListaYLosFallosSeAvisan() throws Exception {
        Soporte.iniciarSesion();
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();
        String encuestas = Constantes.LINK_OBTENER_LISTA_ENCUESTAS, diccionario = Constantes.LINK_OBTENER_LISTA_DICCIONARIO;
        // A loopback server with backlog 1 accepts one connection and holds it for 3 seconds
        // without answering, so the client blocks waiting for a reply.
        ServerSocket mudo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket servidor = mudo; Socket conexion = servidor.accept()) {
                Thread.sleep(3000);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        try {
            Constantes.LINK_OBTENER_LISTA_ENCUESTAS = "http://127.0.0.1:" + mudo.getLocalPort() + "/encuestador/";
            long inicio = System.nanoTime();
            lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_descargar_encuestas));
            // The menu call must return within 2 seconds, which shows the request does not run on
            // the UI thread while the silent server holds it.
            assertTrue(System.nanoTime() - inicio < 2_000_000_000L);
            Soporte.esperarHasta(() -> "No se pudo actualizar las encuestas".equals(ShadowToast.getTextOfLatestToast()));

            // A closed port makes the dictionary request fail at once; the check is that its
            // dialog is not left showing.
            Constantes.LINK_OBTENER_LISTA_DICCIONARIO = "http://127.0.0.1:" + Soporte.puertoCerrado() + "/diccionario";
            lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_descargar_diccionario));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constantes.LINK_OBTENER_LISTA_ENCUESTAS = encuestas;
            Constantes.LINK_OBTENER_LISTA_DICCIONARIO = diccionario;
        }
    }

    @Test
    public void laTareaDeDescargaTambienCorreSinElDialogoDelLlamador() throws Exception {
        Soporte.iniciarSesion();
        EditText descargadas = new EditText(Soporte.app());
        descargadas.setText("0");
        Encuesta encuesta = new Encuesta();
        encuesta.setEncuestaid(2);

        // With index 0 of 1 the task runs on its own, without a dialog from a calling screen; the
        // EditText only counts finished downloads.
        new ServicioTaskDescargarEncuestas(Soporte.app(), Constantes.LINK_DESCARGAR_ENCUESTA, encuesta,
                Constantes.getTOKEN(Soporte.app()), descargadas, 0, 1).execute();

        Soporte.esperarHasta(() -> descargadas.getText().toString().equals("1"));
        assertEquals(2, new Conexion(Soporte.app()).consultarPreguntas(2).size());
    }

    @Test
    public void elDiccionarioDescargadoAlimentaElAutocompletado() throws Exception {
        ListaEncuestasActivity lista = Soporte.descargarEncuestas();

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_descargar_diccionario));

        assertEquals("Se actualizó el diccionario!", ShadowToast.getTextOfLatestToast());
        GeneracionComponentesActivity formulario = Soporte.abrirFormulario(1);
        MultiAutoCompleteTextView calle = formulario.findViewById(1002);
        // The adapter is read item by item in order, so the expected array also fixes the order of
        // the dictionary names.
        String[] sugerencias = new String[calle.getAdapter().getCount()];
        for (int i = 0; i < sugerencias.length; i++) {
            sugerencias[i] = (String) calle.getAdapter().getItem(i);
        }
        assertArrayEquals(new String[]{"Avenida Amazonas", "Avenida 10 de Agosto", "Calle Guayaquil"}, sugerencias);
    }
}
