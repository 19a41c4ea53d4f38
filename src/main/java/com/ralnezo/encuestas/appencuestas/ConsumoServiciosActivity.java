package com.ralnezo.encuestas.appencuestas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;

public class ConsumoServiciosActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumo_servicios);
    }

    public void consumirServicioToken(View v){
        EditText token = (EditText)findViewById(R.id.editTexttoken);

    }
    public void consumirServicioInfoUsuario(View v){
        EditText token = (EditText)findViewById(R.id.editTexttoken);
        EditText eusuario= (EditText)findViewById(R.id.editTextusuario);
        String mtoken = token.getText().toString();
    }
    public void consumirServicioEncuestasxUsuario(){}
    public void consumirServicioDescargar(View v){
        EditText token = (EditText)findViewById(R.id.editTexttoken);
        EditText eusuario= (EditText)findViewById(R.id.editTextencuestasmultilinea);
        String mtoken = token.getText().toString();
        EditText idencuesta= (EditText)findViewById(R.id.editTextIdEncuesta);
        String midencuesta = idencuesta.getText().toString();
        Encuesta encuesta = new Encuesta();
        encuesta.setEncuestaid(Integer.parseInt(midencuesta));

    }

}
