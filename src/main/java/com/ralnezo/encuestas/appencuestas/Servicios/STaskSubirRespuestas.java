/*
 * Uploads one answer header in the background. doInBackground builds the JSON body from the header
 * and its answers, POSTs it with the bearer token and returns the HTTP status, or -1 on any
 * failure. onPostExecute runs on the UI thread: it updates the shared progress dialog, marks the
 * header as synchronised in the local database and increments the counter shown in editText.
 * Callers start one task per header and pass the same dialog to each, so actual and total decide
 * when it closes.
 */
package com.ralnezo.encuestas.appencuestas.Servicios;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Entidades.CabeceraPregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Respuesta;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * Uploads one filled-in survey: its header with the answers under "respuestas". On success the
 * header is marked as sent and the list is told to reload. The dialog closes after the last header
 * of the survey (actual of total).
 */
public class STaskSubirRespuestas extends AsyncTask<Void,Void,Integer> {
    private Context httpContext;
    public String linkrequestAPI="";
    public List<Respuesta> respuestas;
    public CabeceraPregunta cabecera;
    public String token = "";
    public EditText editText;
    /**
     * actual is the zero-based position among the headers being sent and total is their count;
     * encuestaActual is the zero-based survey index, used only in the dialog message.
     */
    public int actual = 0, total = 0, encuestaActual = 0;
    ProgressDialog progressDialog;

    public STaskSubirRespuestas(Context httpContext, String linkrequestAPI, List<Respuesta> respuestas, CabeceraPregunta cabecera, String token, EditText editText, int actual, int total, int encuestaActual, int totalEncuestas, ProgressDialog progressDialog) {
        this.httpContext = httpContext;
        this.linkrequestAPI = linkrequestAPI;
        this.respuestas = respuestas;
        this.cabecera = cabecera;
        this.token = token;
        this.editText = editText;
        this.actual = actual; this.total = total;
        this.encuestaActual = encuestaActual;
        this.progressDialog = progressDialog;
    }

    ///ENVIO DE LA CABECERA CON SUS RESPUESTAS
    @Override
    protected Integer doInBackground(Void... params) {
        try {
            // The answers are nested inside the header object under "respuestas", so one request
            // carries a whole filled-in survey.
            JSONObject json = cabecera.convertiraJSON();
            json.put("respuestas", Respuesta.convertiraJSONList(respuestas));

            HttpURLConnection urlConnection = (HttpURLConnection) new URL(linkrequestAPI).openConnection();
            urlConnection.setRequestProperty("Authorization", "Bearer " + token);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // Both timeouts are 20 seconds; a server that stays slower ends in the catch and
            // reports -1.
            urlConnection.setReadTimeout(20000);
            urlConnection.setConnectTimeout(20000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            // The body is sent as UTF-8, and the writer is flushed and closed before the status is
            // asked for.
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            bufferedWriter.write(json.toString());
            bufferedWriter.flush();
            bufferedWriter.close();
            os.close();

            // getResponseCode completes the exchange; the response body is never read.
            return urlConnection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            // -1 covers any failure before a status arrived, such as a bad link, a timeout or a
            // JSON error, and falls into the failure branch of onPostExecute.
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        super.onPostExecute(responseCode);
        // Numbers are shown one-based: with actual 2 and total 3 the message reads "respuesta 3 de
        // 3", and the dialog is then dismissed whether or not this upload succeeded.
        progressDialog.setMessage("Subiendo encuesta " + (encuestaActual + 1) + ": respuesta " + (actual + 1) + " de " + total);
        if ((actual + 1) == total) {
            progressDialog.dismiss();
        }
        if (responseCode == 200) {
            // Only a 200 marks the header as sent; any other status, 201 included, leaves it
            // pending.
            new Conexion(httpContext).actualizarEncabezadoSincronizacion(cabecera.getCabecera_preguntas_id());
            // editText must hold an integer, because it counts the headers sent: "4" becomes "5".
            editText.setText((Integer.parseInt(editText.getText().toString()) + 1) + "");
        } else {
            Log.e(STaskSubirRespuestas.class.getName(), "No se pudo subir la cabecera " + cabecera.getCabecera_preguntas_id() + ": " + responseCode);
            Funciones.notificar("No se pudo enviar las respuestas", httpContext);
        }
    }
}
