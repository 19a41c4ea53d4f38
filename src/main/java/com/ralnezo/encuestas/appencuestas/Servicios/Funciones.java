/*
 * Static helpers with no state of their own. The session lives in the private preferences file
 * "sesion": guardarDatos writes it and cargarDatos reads it back as a Usuario. The other helpers
 * show toasts, read the installed version name, round numbers and format dates.
 */
package com.ralnezo.encuestas.appencuestas.Servicios;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.ralnezo.encuestas.appencuestas.Entidades.Usuario;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens and tasks: the saved session, messages, version and dates.
 */
public class Funciones {

    private static final String PREFERENCIAS = "sesion";

    /**
     * All five values go into one editor and are committed with apply, which updates memory at
     * once and writes the disk in the background; cargarDatos does not read the password key back.
     */
    public static void guardarDatos(String id, String username, String password, String token, Context context, String supervisorId) {
        context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit()
                .putString("id", id)
                .putString("username", username)
                .putString("password", password)
                .putString("token", token)
                .putString("supervisorId", supervisorId)
                .apply();
    }

    public static Usuario cargarDatos(Context context) {
        SharedPreferences preferencias = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        return new Usuario(preferencias.getString("id", ""), preferencias.getString("username", ""),
                preferencias.getString("token", ""), preferencias.getString("supervisorId", ""));
    }

    public static void notificar(String mensaje, Context context) {
        Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
    }

    public static void mostrarMensajeToast(Context context, String mensaje) {
        Toast.makeText(context, mensaje, Toast.LENGTH_SHORT).show();
    }

    /**
     * An unknown package name yields an empty string rather than an exception.
     */
    public static String getVersionApp(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * HALF_UP works on the exact binary value of the double: round(1.25, 1) gives 1.3 because 1.25
     * is exact, and round(2.5, 0) gives 3.0.
     */
    public static double round(double valor, int decimales) {
        return new BigDecimal(valor).setScale(decimales, RoundingMode.HALF_UP).doubleValue();
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** Date as año/mes/dia, the form the date questions ask for. */
    public static String datetoString(Date fecha) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(fecha);
    }
}
