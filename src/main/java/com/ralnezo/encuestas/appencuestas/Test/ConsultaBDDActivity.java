/*
 * Debug screen that builds its view in code, a TextView inside a ScrollView, and fills it once in
 * onCreate from two database queries. First come the pending answer headers of the encuestador id
 * stored in Constantes, one line each, then every stored answer. The text is not refreshed after
 * creation.
 */
package com.ralnezo.encuestas.appencuestas.Test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.CabeceraPregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Respuesta;

/**
 * Shows what the database holds: the answer headers waiting to be uploaded and the stored answers.
 */
public class ConsultaBDDActivity extends AppCompatActivity {

    TextView textViewDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textViewDatos = new TextView(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textViewDatos);
        setContentView(scrollView);

        Conexion con = new Conexion(this);
        StringBuilder datos = new StringBuilder("Encuestas por subir:\n");
        for (CabeceraPregunta cabecera : con.consultarCabecerasRespuestasTodo(Constantes.getID_ENCUESTADOR(this))) {
            datos.append(cabecera.getCabecera_preguntas_id()).append(": encuesta ").append(cabecera.getEncuestaId())
                    .append(", ").append(cabecera.getFecha()).append('\n');
        }
        datos.append("\nRespuestas:\n");
        for (Respuesta respuesta : con.consultarRespuestasAll()) {
            // Each answer is appended through its own toString with no separator, so line breaks
            // depend on Respuesta.
            datos.append(respuesta);
        }
        textViewDatos.setText(datos.toString());
    }
}
