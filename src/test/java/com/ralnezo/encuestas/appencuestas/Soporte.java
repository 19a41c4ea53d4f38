/*
 * Shared helpers for the Robolectric tests. Before each test class a local server starts, and it
 * stops after the class. Shortcuts build the app's activities, type credentials, log in, download
 * surveys and open the form. Background work is awaited with esperarHasta, which polls a condition
 * while draining the main looper. The server listens on the port of Constantes.URL_PATH, so the
 * app's own requests reach it.
 */
package com.ralnezo.encuestas.appencuestas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Servicios.Funciones;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ServidorEncuestas;

/** Starts the stand-in server on the address the build gives Constantes, and drives the app's own screens. */
public abstract class Soporte {

    /**
     * Deleted before each test class. The server appends one JSON line per uploaded answer set,
     * which SubidaTest reads back.
     */
    static final Path RECIBIDAS = Paths.get("target", "respuestas-recibidas.jsonl");
    static ServidorEncuestas servidor;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        Files.deleteIfExists(RECIBIDAS);
        // Only the port of URL_PATH is used, and the server binds 127.0.0.1. The data path is
        // relative to the working directory.
        servidor = new ServidorEncuestas(URI.create(Constantes.URL_PATH).getPort(), Paths.get("stubs", "datos.json"), RECIBIDAS);
    }

    @AfterClass
    public static void detenerServidor() {
        servidor.detener();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the background tasks run and their results reach the main thread. */
    static void esperarHasta(BooleanSupplier condicion) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds, before the assertion fails.
        for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
            // Runs queued main-thread work such as task callbacks. The sleep gives background
            // threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle, so results posted during the final round are applied before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the app did not finish in time", condicion.getAsBoolean());
    }

    /** Opens the form for a stored survey as the list does, with the GPS on at a known place. */
    static GeneracionComponentesActivity abrirFormulario(int encuestaId) {
        return formulario(encuestaId).get();
    }

    /**
     * Returns the controller rather than the activity, so callers can drive later lifecycle steps.
     */
    static ActivityController<GeneracionComponentesActivity> formulario(int encuestaId) {
        // Grants fine location and enables GPS with a fixed last known position at latitude
        // -0.2201, longitude -78.5123. The form can then read a location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location ubicacion = new Location(LocationManager.GPS_PROVIDER);
        ubicacion.setLatitude(-0.2201);
        ubicacion.setLongitude(-78.5123);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, ubicacion);
        Intent intent = new Intent(app(), GeneracionComponentesActivity.class).putExtra("encuestaid", encuestaId);
        return Robolectric.buildActivity(GeneracionComponentesActivity.class, intent).setup();
    }

    /** The screens the app has opened since the last call, by class name. */
    static List<String> pantallasAbiertas() {
        List<String> abiertas = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns. A later call therefore sees only
        // the screens started since this one.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                abiertas.add(intent.getComponent().getClassName());
            }
        }
        return abiertas;
    }

    static LoginActivity escribirCredenciales(String usuario, String clave) {
        // Built and resumed directly rather than started, so this screen never appears in
        // pantallasAbiertas.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextusuariologin)).setText(usuario);
        ((EditText) login.findViewById(R.id.editTextupasswordlogin)).setText(clave);
        return login;
    }

    static void iniciarSesion() throws InterruptedException {
        iniciarSesion("usuario_demo", "<PASSWORD>");
    }

    static void iniciarSesion(String usuario, String clave) throws InterruptedException {
        // Login only starts the request, so the helper waits for the stored id.
        escribirCredenciales(usuario, clave).Login(null);
        esperarHasta(() -> !Funciones.cargarDatos(app()).getId().isEmpty());
    }

    /** Logs in and downloads the user's surveys from the list's menu; returns the list. */
    static ListaEncuestasActivity descargarEncuestas() throws InterruptedException {
        return descargarEncuestas("usuario_demo", "<PASSWORD>", 2);
    }

    static ListaEncuestasActivity descargarEncuestas(String usuario, String clave, int asignadas) throws InterruptedException {
        iniciarSesion(usuario, clave);
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();
        // Triggers the download from the menu, then waits until the adapter holds the expected
        // count (2 for the demo user).
        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_descargar_encuestas));
        esperarHasta(() -> lista.listview_encuestas.getAdapter().getCount() == asignadas);
        return lista;
    }

    /** A local port that nothing listens on. */
    static int puertoCerrado() throws java.io.IOException {
        // Port 0 lets the system choose a free port. The socket closes on return, leaving the port
        // unbound.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
