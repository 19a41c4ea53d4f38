package com.ralnezo.encuestas.appencuestas.Servicios;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Asks the server for a token with the user's credentials (the link carries them), then hands the
 * token to ServicioTaskInfoUsuario, which saves the session and opens the survey list.
 */
public class ServicioTask extends AsyncTask<Void,Void,String> {
    private Context httpContext;
    public String linkrequestAPI="";
    public Encuesta lugar;
    public EditText editText;
    public String username = "", password = "";

    ProgressDialog progressDialog;

    public ServicioTask(Context httpContext, String linkrequestAPI, Encuesta lugar, EditText editText, String username, String password) {
        this.httpContext = httpContext;
        this.linkrequestAPI = linkrequestAPI;
        this.lugar = lugar;
        this.editText = editText;
        this.username = username;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(httpContext,"Procesando Solicitud", "por favor, espere");
    }

    ///PETICION DEL TOKEN
    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(linkrequestAPI).openConnection();
            urlConnection.setReadTimeout(20000);
            urlConnection.setConnectTimeout(20000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.getOutputStream().close();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode != 200) {
                return "false : " + responseCode;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String linea = in.readLine();
            in.close();
            return linea;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    ///RECEPCION DEL TOKEN
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        progressDialog.dismiss();
        try {
            String token = new JSONObject(s).getString("access_token");
            if (editText != null) {
                editText.setText(token);
            }
            new ServicioTaskInfoUsuario(httpContext, Constantes.LINK_INFORMACION_USUARIO, lugar, token, editText, username, password).execute();
        } catch (Exception e) {
            Funciones.notificar("Usuario o contraseña incorrectos", httpContext);
        }
    }
}
