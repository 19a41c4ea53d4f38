/*
 * Robolectric tests of the app start, the main screen's location button and navigation, and the
 * service test screen ConsumoServiciosActivity. pulsar presses buttons by their visible text,
 * walking the whole view tree from the content root. Started screens are read back from
 * Robolectric's record of intents rather than actually opened. The service tests chain the real
 * background tasks against the servers Soporte provides and wait on the saved session or on
 * EditText counters. The failure test points two static links at a closed port and restores them
 * in finally.
 */
package com.ralnezo.encuestas.appencuestas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Servicios.Funciones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1, 2 and 10: the start, the main screen and the service test screen, with its failures. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Soporte {

    /**
     * Recurses depth-first and clicks every Button whose text matches, not just the first; a text
     * that matches nothing does nothing, so a misspelt label skips the click without failing.
     */
    static void pulsar(View vista, String texto) {
        if (vista instanceof Button && ((Button) vista).getText().toString().equals(texto)) {
            vista.performClick();
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) pulsar(((ViewGroup) vista).getChildAt(i), texto);
        }
    }

    /**
     * Starts from the content root so only the activity's own layout is searched.
     */
    static void pulsar(Activity pantalla, String texto) {
        pulsar(pantalla.findViewById(android.R.id.content), texto);
    }

    static MainActivity iniciarApp() {
        // Resolving the launcher intent checks that the manifest makes MainActivity the entry
        // point.
        Intent lanzador = Soporte.app().getPackageManager().getLaunchIntentForPackage(Soporte.app().getPackageName());
        assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
    }

    @Test
    public void laAplicacionArrancaEnLaPantallaPrincipal() {
        MainActivity main = iniciarApp();
        assertNotNull(main.findViewById(R.id.navigation));
        assertEquals("", ((EditText) main.findViewById(R.id.editTextlatitud)).getText().toString());
    }

    @Test
    public void obtenerUbicacionLlenaLasCoordenadasOPideActivarElGps() {
        MainActivity main = iniciarApp();
        LocationManager gps = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off the button only shows the activation prompt; the permission
        // and a last known fix are then supplied so that the second press fills the fields.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        pulsar(main, "Obtener ubicación");
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Por favor activa tu conexion GPS", ((TextView) aviso.findViewById(android.R.id.message)).getText().toString());

        shadowOf(Soporte.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location ubicacion = new Location(LocationManager.GPS_PROVIDER);
        ubicacion.setLatitude(-0.18);
        ubicacion.setLongitude(-78.47);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, ubicacion);
        pulsar(main, "Obtener ubicación");

        // The coordinates appear as the double's plain string form, -0.18 and -78.47.
        assertEquals("-0.18", ((EditText) main.findViewById(R.id.editTextlatitud)).getText().toString());
        assertEquals("-78.47", ((EditText) main.findViewById(R.id.editTextlongitud)).getText().toString());
    }

    @Test
    public void laNavegacionYLosBotonesAbrenSusPantallas() {
        MainActivity main = iniciarApp();
        BottomNavigationView navegacion = main.findViewById(R.id.navigation);
        // Three navigation items and three buttons, each expected to start one activity.
        navegacion.setSelectedItemId(R.id.navigation_sincronizacion);
        navegacion.setSelectedItemId(R.id.navigation_test);
        navegacion.setSelectedItemId(R.id.navigation_listaencuestas);
        pulsar(main, "Abrir formulario");
        pulsar(main, "Lista de encuestas");
        pulsar(main, "Consumo de servicios");

        List<String> abiertas = new ArrayList<>();
        Intent formulario = null;
        // getNextStartedActivity returns and removes the newest intent first, so inserting each at
        // index 0 rebuilds the order in which the views were used.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            abiertas.add(0, intent.getComponent().getShortClassName());
            if (intent.getComponent().getClassName().equals(GeneracionComponentesActivity.class.getName())) formulario = intent;
        }
        assertEquals(List.of(".ListaEncuestasActivity", ".ConsumoServiciosActivity", ".ListaEncuestasActivity",
                ".GeneracionComponentesActivity", ".ListaEncuestasActivity", ".ConsumoServiciosActivity"), abiertas);
        // Abrir formulario passes survey 1 as the encuestaid extra.
        assertEquals(1, formulario.getIntExtra("encuestaid", -1));
    }

    @Test
    public void laPantallaDePruebaPideTokenInformacionYDescargaLaEncuesta() throws Exception {
        ConsumoServiciosActivity prueba = Robolectric.buildActivity(ConsumoServiciosActivity.class).setup().get();
        EditText token = prueba.findViewById(R.id.editTexttoken);
        pulsar(prueba, "Obtener token");
        // Obtener token only finishes once the chained user-info task saves the session, with id
        // "2" for this user, so the test waits on that value.
        Soporte.esperarHasta(() -> Funciones.cargarDatos(prueba).getId().equals("2"));
        assertEquals(Funciones.cargarDatos(prueba).getToken(), token.getText().toString());

        // Clearing the session shows that the next press alone reloads it with the same token.
        Funciones.guardarDatos("", "", "", "", prueba, "");
        pulsar(prueba, "Información del usuario");
        Soporte.esperarHasta(() -> Funciones.cargarDatos(prueba).getId().equals("2"));
        assertEquals(token.getText().toString(), Funciones.cargarDatos(prueba).getToken());

        ((EditText) prueba.findViewById(R.id.editTextIdEncuesta)).setText("2");
        pulsar(prueba, "Descargar encuesta");
        EditText descargadas = prueba.findViewById(R.id.editTextencuestasmultilinea);
        Soporte.esperarHasta(() -> descargadas.getText().toString().equals("1"));
        assertEquals(2, new Conexion(prueba).consultarPreguntas(2).size());
        // Only survey 2 is downloaded, so survey 1 has no questions stored.
        assertTrue(new Conexion(prueba).consultarPreguntas(1).isEmpty());
    }

    @Test
    public void laPantallaDePruebaAvisaDeLosFallosSinCerrarse() throws Exception {
        ConsumoServiciosActivity prueba = Robolectric.buildActivity(ConsumoServiciosActivity.class).setup().get();
        pulsar(prueba, "Descargar encuesta");
        // An empty survey id is rejected before any task starts.
        assertEquals("Ingrese el id numérico de la encuesta", ShadowToast.getTextOfLatestToast());

        String usuario = Constantes.LINK_INFORMACION_USUARIO, descarga = Constantes.LINK_DESCARGAR_ENCUESTA;
        String cerrado = "http://127.0.0.1:" + Soporte.puertoCerrado();
        try {
            Constantes.LINK_INFORMACION_USUARIO = cerrado + "/user";
            Constantes.LINK_DESCARGAR_ENCUESTA = cerrado + "/descargar";
            pulsar(prueba, "Información del usuario");
            Soporte.esperarHasta(() -> "No se pudo obtener la información del usuario".equals(ShadowToast.getTextOfLatestToast()));

            ((EditText) prueba.findViewById(R.id.editTextIdEncuesta)).setText("2");
            pulsar(prueba, "Descargar encuesta");
            // A failed download must still close its dialog and leave the counter at 0 without
            // finishing the screen.
            Soporte.esperarHasta(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("0", ((EditText) prueba.findViewById(R.id.editTextencuestasmultilinea)).getText().toString());
            assertTrue(!prueba.isFinishing());
        } finally {
            Constantes.LINK_INFORMACION_USUARIO = usuario;
            Constantes.LINK_DESCARGAR_ENCUESTA = descarga;
        }
    }
}
