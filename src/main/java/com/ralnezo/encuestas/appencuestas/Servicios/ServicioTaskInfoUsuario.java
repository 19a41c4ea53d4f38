/*
 * Fetches the signed-in user's details from the API and hands them to the rest of the app.
 * onPreExecute shows a blocking progress dialog, and doInBackground POSTs an empty body with a
 * bearer token and returns the response text. onPostExecute closes the dialog and reads
 * principal.id and principal.supervisorId from the JSON. It saves them with the username, password
 * and token through Funciones.guardarDatos, then opens ListaEncuestasActivity. Any failure shows a
 * notification instead.
 */
package com.ralnezo.encuestas.appencuestas.Servicios;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.ListaEncuestasActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONObject;

public class ServicioTaskInfoUsuario extends AsyncTask<Void,Void,String> {
    private Context httpContext;
    public String resultadoapi="";
    public String linkrequestAPI="";
    public Encuesta encuesta;
    public EditText editText;
    public String token = "";
    /**
     * Not sent in the request; both are only passed to Funciones.guardarDatos after a successful
     * response.
     */
    public String username = "", password = "";


    ProgressDialog progressDialog;

    public ServicioTaskInfoUsuario(Context httpContext, String linkrequestAPI, Encuesta encuesta,String token, EditText editText, String username, String password) {
        this.httpContext = httpContext;
        this.linkrequestAPI = linkrequestAPI;
        this.encuesta = encuesta;
        this.token = token;
        this.editText = editText;
        this.username = username;
        this.password = password;
    }

    ///ANTES DE EJECUTAR EL SERVICIO SE EJECUTA UN PROCEDIMIENTO ANTES DEL PROCESO GENERAL
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // show creates and displays the dialog at once; onPostExecute dismisses it first, so it
        // closes whether or not parsing succeeds.
        progressDialog = ProgressDialog.show(httpContext,"Procesando Solicitud", "por favor, espere");

    }

    ///OPERACION A EJECUTAR EN LA PARTE DE LOGICA
    @Override
    protected String doInBackground(Void... params) {

        HttpURLConnection urlConnection;
        String url = linkrequestAPI;
        String result = null;
        try {
            //Conectar
            url = linkrequestAPI;

            Log.i("alerta", url);
            URL url2 = new URL(url);
            urlConnection = (HttpURLConnection) url2.openConnection();

            // Only the authorization header is set, with no Content-Type, since nothing is written
            // to the body.
            urlConnection.setRequestProperty("Authorization", "Bearer " + token);

            Calendar c1 = Calendar.getInstance();
            c1.getTime();

            urlConnection.setReadTimeout(20000);
            urlConnection.setConnectTimeout(20000);

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // La peticion se envia sin cuerpo
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            // Opening the output stream and closing it with nothing written still sends the POST,
            // with a zero-length body.
            bufferedWriter.flush();
            bufferedWriter.close();
            os.close();

            int responseCode = urlConnection.getResponseCode();
            //Validar el Codigo de Respuesta
            if (responseCode == 200) {

                BufferedReader in=new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String linea="";
                while ((linea = in.readLine()) != null) {
                    sb.append(linea);
                }
                in.close();
                result=sb.toString();
            }
            else {
                result = new String("false : "+responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A connection, timeout or read failure returns null, which also ends in the error
            // notification.
            result = null;
        }

        return result;

    }

    ///EVENTO EN EL SERVICIO,RECEPCION DEL JSON Y GUARDADO DE LOS DATOS DEL USUARIO
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        progressDialog.dismiss();
        this.resultadoapi = s;

        abrirMenuPrincipal();
        try {
            Log.i("alerta", resultadoapi);
            // Expects an object with a "principal" object holding "id" and "supervisorId"; either
            // key missing throws and goes to the catch.
            JSONObject jsonObject= new JSONObject(resultadoapi);

            String userid = jsonObject.getJSONObject("principal").get("id").toString();
            String supervisorId = jsonObject.getJSONObject("principal").get("supervisorId").toString();

            // The user data is saved before the survey list opens.
            Funciones.guardarDatos(userid,username,password,token,httpContext,supervisorId);
            abrirListaEncuestas();


        } catch (Exception e) {
            e.printStackTrace();
            // The same message covers every failure: a bad response code, a network error or
            // missing keys.
            Funciones.notificar("No se pudo obtener la información del usuario", httpContext);
        }
    }

    public void abrirListaEncuestas()
    {
        // Starts the survey list screen from the context given to the constructor.
        Intent i = new Intent(httpContext, ListaEncuestasActivity.class);
        httpContext.startActivity(i);

    }

    ///METODO QUE CONVIERTE LOS PARAMETROS DE UN JSON A FORMATO URL-ENCODED
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }


    ///ACCION A EJECUTAR CUANDO SE OBTENGA RESPUESTA DEL SERVICIO
    public void abrirMenuPrincipal()
    {

    }



}
