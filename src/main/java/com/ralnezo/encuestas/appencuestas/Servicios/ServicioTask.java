/*
 * Runs the two-step login. onPreExecute opens a modal progress dialog. doInBackground POSTs the
 * form-encoded username and password and returns the response body. onPostExecute closes the
 * dialog, takes access_token from the JSON and starts ServicioTaskInfoUsuario with the same
 * credentials. The request runs off the UI thread and both callbacks run on it. Any failure on the
 * way, whether network or parsing, ends in the one "Usuario o contraseña incorrectos" notice.
 */
package com.ralnezo.encuestas.appencuestas.Servicios;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Asks the server for a token with the user's credentials, sent in the request body and not in the
 * link, then hands the token to ServicioTaskInfoUsuario, which saves the session and opens the survey list.
 */
public class ServicioTask extends AsyncTask<Void,Void,String> {
    private Context httpContext;
    public String linkrequestAPI="";
    public Encuesta encuesta;
    public EditText editText;
    public String username = "", password = "";

    ProgressDialog progressDialog;

    public ServicioTask(Context httpContext, String linkrequestAPI, Encuesta encuesta, EditText editText, String username, String password) {
        this.httpContext = httpContext;
        this.linkrequestAPI = linkrequestAPI;
        this.encuesta = encuesta;
        this.editText = editText;
        this.username = username;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept in a field so onPostExecute can dismiss it; it is shown here, on the
        // UI thread, before the request starts.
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
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = urlConnection.getOutputStream();
            // Both fields are URL-encoded so that characters such as & or = in a password cannot
            // break the form body.
            os.write(("username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            os.close();

            int responseCode = urlConnection.getResponseCode();
            // A non-200 status returns text that is not JSON, so onPostExecute fails to parse it
            // and shows the login error.
            if (responseCode != 200) {
                return "false : " + responseCode;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, which leaves a JSON body intact.
            for (String linea; (linea = in.readLine()) != null; ) {
                sb.append(linea);
            }
            in.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // null marks a network failure; parsing it throws as well and lands in the same catch
            // in onPostExecute.
            return null;
        }
    }

    ///RECEPCION DEL TOKEN
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The dialog is dismissed first so it closes on both the success and the failure path.
        progressDialog.dismiss();
        try {
            String token = new JSONObject(s).getString("access_token");
            // editText is optional: with null the token is only passed on.
            if (editText != null) {
                editText.setText(token);
            }
            new ServicioTaskInfoUsuario(httpContext, Constantes.LINK_INFORMACION_USUARIO, encuesta, token, editText, username, password).execute();
        } catch (Exception e) {
            Funciones.notificar("Usuario o contraseña incorrectos", httpContext);
        }
    }
}
