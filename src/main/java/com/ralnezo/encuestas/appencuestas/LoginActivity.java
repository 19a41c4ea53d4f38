/*
 * The login screen. `Login` reads the typed username and password and starts a `ServicioTask`
 * against the token endpoint. `AbrirLista` opens the survey list directly.
 */
package com.ralnezo.encuestas.appencuestas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.Servicios.ServicioTask;

public class LoginActivity extends AppCompatActivity {

    EditText editText_usuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
    }

    /**
     * No check is made here; `ListaEncuestasActivity.verificar_login` sends the user back to login
     * when no user id is saved.
     */
    public void AbrirLista(View v){

        Intent intent = new Intent(this, ListaEncuestasActivity.class);
        startActivity(intent);
    }
    public void Login(View v)
    {
        try {

            EditText usuario = findViewById(R.id.editTextusuariologin);
            EditText password = findViewById(R.id.editTextupasswordlogin);

            String username = usuario.getText().toString();
            String passwordref = password.getText().toString();
            // ServicioTask sends the credentials in the request body, so they stay out of the link
            ServicioTask logearse = new ServicioTask(this, Constantes.URL_PATH + Constantes.LINK_TOKEN, new Encuesta(),null,username,passwordref);
            logearse.execute();


        }
        catch (Exception ex)
        {

        }


    }


    public void actualizarInformacion(View view) {

    }
}
