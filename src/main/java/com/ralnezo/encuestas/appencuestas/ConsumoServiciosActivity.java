/*
 * A test screen that calls the remote services by hand. Each button handler reads the token, user
 * or survey-id fields, builds a request object, and starts one service task with `execute()`. The
 * endpoints come from `Constantes`, and the fixed username and password are passed along with
 * them.
 */
package com.ralnezo.encuestas.appencuestas;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.Servicios.Funciones;
import com.ralnezo.encuestas.appencuestas.Servicios.ServicioTask;
import com.ralnezo.encuestas.appencuestas.Servicios.ServicioTaskDescargarEncuestas;
import com.ralnezo.encuestas.appencuestas.Servicios.ServicioTaskInfoUsuario;

public class ConsumoServiciosActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumo_servicios);
    }

    /**
     * Passes the token `EditText` itself, not its text, to the task, together with the fixed
     * credentials from `Constantes`.
     */
    public void consumirServicioToken(View v){
        EditText token = findViewById(R.id.editTexttoken);
        new ServicioTask(this, Constantes.URL_PATH + Constantes.LINK_TOKEN, new Encuesta(), token, Constantes.USERNAME, Constantes.PASSWORD).execute();
    }
    public void consumirServicioInfoUsuario(View v){
        EditText token = findViewById(R.id.editTexttoken);
        EditText eusuario= findViewById(R.id.editTextusuario);
        // The token text is read at click time, while the user field is handed over as a widget.
        String mtoken = token.getText().toString();
        new ServicioTaskInfoUsuario(this, Constantes.LINK_INFORMACION_USUARIO, new Encuesta(), mtoken, eusuario, Constantes.USERNAME, Constantes.PASSWORD).execute();
    }
    public void consumirServicioEncuestasxUsuario(){}
    public void consumirServicioDescargar(View v){
        EditText token = findViewById(R.id.editTexttoken);
        EditText eusuario= findViewById(R.id.editTextencuestasmultilinea);
        String mtoken = token.getText().toString();
        EditText idencuesta= findViewById(R.id.editTextIdEncuesta);
        String midencuesta = idencuesta.getText().toString();
        Encuesta encuesta = new Encuesta();
        // Any non-numeric id (for example "12a" or an empty field) throws `NumberFormatException`.
        // The handler then notifies and returns before a dialog is shown or a task is started.
        try {
            encuesta.setEncuestaid(Integer.parseInt(midencuesta));
        } catch (NumberFormatException ex) {
            Funciones.notificar("Ingrese el id numérico de la encuesta", this);
            return;
        }
        // The arguments 0 and 1 sit where `actualizarEncuestas` passes the loop index `j` and the
        // list size, so this download counts as the only one. The progress dialog is already
        // showing when the task receives it.
        new ServicioTaskDescargarEncuestas(this, Constantes.LINK_DESCARGAR_ENCUESTA, encuesta, mtoken, eusuario, 0, 1,
                ProgressDialog.show(this, "Procesando Solicitud", "Descargando encuesta, por favor, espere")).execute();

    }

}
