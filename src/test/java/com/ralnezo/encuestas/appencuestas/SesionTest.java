/*
 * Checks login, the list's session gate and logout by driving the real activities against the
 * local survey server. It then reads the stored session through Funciones.cargarDatos and
 * Constantes. Login finishes in the background, so tests wait through Soporte.esperarHasta. Opened
 * screens are read from Soporte.pantallasAbiertas, which empties the started-screen queue as it
 * reads.
 */
package com.ralnezo.encuestas.appencuestas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ralnezo.encuestas.appencuestas.Entidades.Usuario;
import com.ralnezo.encuestas.appencuestas.Servicios.Funciones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 3 and 4: log in, the session gate and log out. */
@RunWith(RobolectricTestRunner.class)
public class SesionTest extends Soporte {

    @Test
    public void unLoginCorrectoGuardaLaSesionYAbreLaLista() throws Exception {
        LoginActivity login = Soporte.escribirCredenciales("encuestador2", "clave2");
        login.Login(null);
        // The request ends asynchronously, so the test polls until a non-empty stored id appears.
        Soporte.esperarHasta(() -> !Funciones.cargarDatos(login).getId().isEmpty());

        Usuario usuario = Funciones.cargarDatos(login);
        // Id 3 and supervisor 5 come from the server's user record, not from the typed name.
        assertEquals("3", usuario.getId());
        assertEquals("5", usuario.getSupervisorId());
        assertEquals("encuestador2", usuario.getUsername());
        assertTrue(usuario.getToken().length() > 0);
        assertTrue(Soporte.pantallasAbiertas().contains(ListaEncuestasActivity.class.getName()));
    }

    @Test
    public void unaClaveIncorrectaNoGuardaSesion() throws Exception {
        LoginActivity login = Soporte.escribirCredenciales("encuestador2", "otra");
        login.Login(null);
        // A failed login stores no id, so the test waits for the error toast instead.
        Soporte.esperarHasta(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertEquals("", Funciones.cargarDatos(login).getId());
        assertTrue(Soporte.pantallasAbiertas().isEmpty());
    }

    @Test
    public void laListaSinSesionLlevaAlLogin() {
        // With no stored session, the list finishes itself during setup and starts LoginActivity.
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();

        assertTrue(lista.isFinishing());
        assertEquals(List.of(LoginActivity.class.getName()), Soporte.pantallasAbiertas());
    }

    @Test
    public void laListaSaludaAlUsuarioYCerrarSesionLaBorra() throws Exception {
        Soporte.iniciarSesion();
        ListaEncuestasActivity lista = Robolectric.buildActivity(ListaEncuestasActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("Bienvenido usuario_demo a Encuestas v1.0"));
        assertTrue(!lista.isFinishing());
        // Drains the earlier screens, so the last check sees only what logout starts.
        Soporte.pantallasAbiertas();

        lista.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_cerrarsesion));

        assertEquals("", Funciones.cargarDatos(lista).getId());
        // Logout also resets the user id that Constantes keeps to -1.
        assertEquals(-1, com.ralnezo.encuestas.appencuestas.Conexion.Constantes.getID_USUARIO(lista));
        assertEquals(List.of(LoginActivity.class.getName()), Soporte.pantallasAbiertas());
    }
}
