/*
 * Downloads one survey from a web API and stores it in the local survey database. doInBackground
 * POSTs the survey id with a bearer token and returns the response body. onPostExecute first
 * updates a shared progress dialog, then turns the JSON into an Encuesta with its Cabecera,
 * Pregunta list, Likert sub-questions and Opcion list, and writes it through Conexion. A survey
 * already stored locally is deleted and reinserted only when its update date or interviewer
 * differs; a new survey is inserted. After a successful store, the count shown in an EditText goes
 * up by one.
 */
package com.ralnezo.encuestas.appencuestas.Servicios;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.Cabecera;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.Entidades.Opcion;
import com.ralnezo.encuestas.appencuestas.Entidades.Pregunta;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicioTaskDescargarEncuestas extends AsyncTask<Void,Void,String> {
    private Context httpContext;
    public String resultadoapi="";
    public String linkrequestAPI="";
    /**
     * Only its id is read, to build the request body; the stored survey is rebuilt from the server
     * response instead.
     */
    public Encuesta encuesta;
    /**
     * Holds a running count as integer text, incremented after each survey is processed without
     * error.
     */
    public EditText editText;
    public String token = "";
    /**
     * Starts as an empty Encuesta and is replaced by the fully parsed survey in onPostExecute,
     * before any database work.
     */
    public  Encuesta encuesta_global;
    /**
     * actual is this task's zero-based position in a batch of total downloads; both only drive the
     * progress percentage and the moment the dialog is dismissed.
     */
    public int actual = 0, total = 0;
    public ListView list_view_encuestas;
    ProgressDialog progressDialog;
    /**
     * Creates its own ProgressDialog from the context, so only this task updates and dismisses it.
     */
    public ServicioTaskDescargarEncuestas(Context httpContext, String linkrequestAPI, Encuesta encuesta,String token, EditText editText, int actual, int total) {
        this.httpContext = httpContext;
        this.linkrequestAPI = linkrequestAPI;
        this.encuesta = encuesta;
        this.token = token;
        this.editText = editText;
        this.encuesta_global = new Encuesta();
        this.actual = actual; this.total = total;
        this.progressDialog = new ProgressDialog(httpContext);
    }

    /**
     * Takes a ProgressDialog from outside so several download tasks can update and dismiss the
     * same dialog.
     */
    public ServicioTaskDescargarEncuestas(Context httpContext, String linkrequestAPI, Encuesta encuesta,String token, EditText editText, int actual, int total, ProgressDialog progressDialog) {
        this.httpContext = httpContext;
        this.linkrequestAPI = linkrequestAPI;
        this.encuesta = encuesta;
        this.token = token;
        this.editText = editText;
        this.encuesta_global = new Encuesta();
        this.actual = actual; this.total = total;
        this.progressDialog = progressDialog;
    }

    ///ANTES DE EJECUTAR EL SERVICIO SE EJECUTA UN PROCEDIMIENTO ANTES DEL PROCESO GENERAL
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only the title and message are set here; nothing in this class shows the dialog, it only
        // changes its text and dismisses it.
        progressDialog.setTitle("Procesando Solicitud");
        progressDialog.setMessage("Descargando  encuestas , por favor, espere");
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

            URL url2 = new URL(url);
            urlConnection = (HttpURLConnection) url2.openConnection();

            //Cargar los Headers
            urlConnection.setRequestProperty("Authorization", "Bearer " + token);
            urlConnection.setRequestProperty("Content-Type", "application/json");

            Calendar c1 = Calendar.getInstance();
            c1.getTime();
            // Connect and read each give up after 20 seconds; the exception is caught below and
            // the task returns null.
            urlConnection.setReadTimeout(20000);
            urlConnection.setConnectTimeout(20000);

            // POST with output enabled because the survey id travels in the request body, not in
            // the URL.
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            // Se envia el id de la encuesta dentro de un arreglo JSON
            String parametros = "["+encuesta.getEncuestaid()+"]";


            bufferedWriter.write(parametros);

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
                // For example, a 401 gives "false : 401"; that text is not a JSON array, so
                // parsing in onPostExecute throws and its catch logs the error.
                result = new String("false : "+responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;

    }

    ///EVENTO EN EL SERVICIO,RECEPCION DEL JSON Y GUARDADO DE LA ENCUESTA EN LA BD
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        this.resultadoapi = s;
        Log.i("JSON Preguntas",String.valueOf(resultadoapi));

        // Doubles avoid integer division: with actual 2 and total 5, e is 3 and (3/5)*100 is 60.0
        // before Funciones.round, where int math would give 0.
        double e = actual + 1;
        double t =  total;
        progressDialog.setMessage("Descargando encuestas " +Funciones.round((e/t)*100,2)+" % por favor, espere");
        // Dismisses only for the last task of the batch, and before parsing, so a failed parse in
        // that task does not leave the dialog open.
        if ((actual+1) == total)
        {
            progressDialog.dismiss();
        }
        abrirMenuPrincipal();
        try {
            Encuesta elementoEncuesta = new Encuesta();

            // Expects an array whose first element holds a "cabecera" object and a "preguntas"
            // array; any further elements are ignored.
            JSONArray jsonArray = new JSONArray(resultadoapi);
            JSONObject cabeceraJSONObject = jsonArray.getJSONObject(0).getJSONObject("cabecera");
            JSONArray preguntasJSONArray = jsonArray.getJSONObject(0).getJSONArray("preguntas");
            JSONObject usuarioJSONObject = jsonArray.getJSONObject(0).getJSONObject("cabecera");
            Cabecera cabecera = new Cabecera();


            // Both the header id and the survey id come from the same "id" field of "cabecera".
            cabecera.setCabeceraid(Integer.parseInt(cabeceraJSONObject.get("id").toString().trim()));
            cabecera.setEncuestaid(Integer.parseInt(cabeceraJSONObject.get("id").toString().trim()));
            cabecera.setNombre(cabeceraJSONObject.get("nombre").toString().trim());
            cabecera.setDescripcion(cabeceraJSONObject.get("descripcion").toString().trim());
            cabecera.setFechaActualizacion(cabeceraJSONObject.get("fechaActualizacion").toString().trim());
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
            // gives false.
            cabecera.setActivo(Boolean.parseBoolean(cabeceraJSONObject.get("activo").toString().trim()));

            elementoEncuesta.setEncuestaid(cabecera.getEncuestaid());
            elementoEncuesta.setCabecera(cabecera);

            List<Pregunta> listaPreguntas = new ArrayList();
            for(int i=0;i<preguntasJSONArray.length();i++) {
                Pregunta pregunta = new Pregunta();
                String pregunta_id ="0", cabecera_id = "0", tipo_pregunta = "",
                        nombre_pregunta = "", pregunta_append = "";
                String texto = "";

                // id, cabezeraId and tipoPregunta are required: a missing key throws JSONException
                // and a non-numeric id fails parseInt further down, either way abandoning the
                // whole survey.
                pregunta_id = preguntasJSONArray.getJSONObject(i).get("id").toString();
                cabecera_id = preguntasJSONArray.getJSONObject(i).get("cabezeraId").toString();
                tipo_pregunta = preguntasJSONArray.getJSONObject(i).get("tipoPregunta").toString();
                // Unlike the required keys, a missing "texto", "pregunta", "caracteristica" or
                // "categorias" only leaves that field as an empty string.
                try {
                    texto = preguntasJSONArray.getJSONObject(i).get("texto").toString();
                }
                catch (Exception e2){
                    texto = "";
                }

                try {
                    nombre_pregunta = preguntasJSONArray.getJSONObject(i).get("pregunta").toString();
                }
                catch (Exception e2){
                    nombre_pregunta = "";
                }
                String caracteristica;
                try {
                    caracteristica = preguntasJSONArray.getJSONObject(i).get("caracteristica").toString();
                } catch (Exception e2) {
                    caracteristica = "";
                }
                int obligatorio = 0;

                try {
                    // Las preguntas obligatorias se marcan con (*)
                    if (preguntasJSONArray.getJSONObject(i).get("obligatorio").toString().equals("true")) {
                        obligatorio = 1;
                        try {
                            nombre_pregunta += " (*)";
                        } catch (Exception e3) {

                        }
                    } else {
                        obligatorio = 0;
                    }

                }
                catch (Exception e2){

                }

                int autocompletado = 0;

                try {
                    // A missing key leaves autocompletado at 0, the same as false.
                    if (preguntasJSONArray.getJSONObject(i).get("autocompletado").toString().equals("true")) {
                        autocompletado = 1;
                    } else {
                        autocompletado = 0;
                    }

                }
                catch (Exception e2){

                }

                String categorias = "";
                try {
                    categorias = preguntasJSONArray.getJSONObject(i).get("categorias").toString();

                }
                catch (Exception e2){
                    categorias = "";
                }







                pregunta.setId(Integer.parseInt(pregunta_id));
                pregunta.setCabeceraid(Integer.parseInt(cabecera_id));
                pregunta.setTipo(tipo_pregunta);
                pregunta.setTexto(texto);
                pregunta.setPregunta(nombre_pregunta);
                pregunta.setCaracteristica(caracteristica);
                pregunta.setObligatorio(obligatorio);
                pregunta.setAutocompletado(autocompletado);
                pregunta.setCategorias(categorias);


                List<Pregunta> lista_pregunta = new ArrayList();
                // Every question must carry a "preguntas" array and, below, an "opciones" array,
                // even if it is not a matrix; they may be empty.
                JSONArray preguntas_matriz = preguntasJSONArray.getJSONObject(i).getJSONArray("preguntas");
                for(int j=0;j<preguntas_matriz.length();j++){
                    Pregunta pregunta_likert = new Pregunta();

                    // Each matrix row needs id, cabezeraId, pregunta and orden; a missing one
                    // aborts the whole survey.
                    pregunta_likert.setId(Integer.parseInt(preguntas_matriz.getJSONObject(j).get("id").toString()));
                    pregunta_likert.setCabeceraid(Integer.parseInt(preguntas_matriz.getJSONObject(j).get("cabezeraId").toString()));
                    pregunta_likert.setPregunta(preguntas_matriz.getJSONObject(j).get("pregunta").toString());
                    pregunta_likert.setOrden(preguntas_matriz.getJSONObject(j).get("orden").toString());
                    lista_pregunta.add(pregunta_likert);
                }
                pregunta.setLista_preguntas(lista_pregunta);


                List<Opcion> lista_opciones = new ArrayList();

                JSONArray arr = preguntasJSONArray.getJSONObject(i).getJSONArray("opciones");
                String opciones = "";
                for(int j=0;j<arr.length();j++){
                    Opcion option = new Opcion();
                    String codeOpcion = "";
                    String opcionvalor = arr.getJSONObject(j).getString("id");
                    String textovalor = arr.getJSONObject(j).getString("opcion");
                    // isNull is true for a missing key or an explicit JSON null, and both give an
                    // empty code.
                    if (arr.getJSONObject(j).isNull("codeOpcion"))
                        codeOpcion = "";
                    else
                        codeOpcion = arr.getJSONObject(j).get("codeOpcion").toString();

                    // When "sector" is present the option text becomes opcion, then
                    // Constantes.DELIMITADOR_SECTOR, then sector, and that combined text is also
                    // what goes into the flattened string.
                    if (arr.getJSONObject(j).has("sector"))
                        textovalor+= Constantes.DELIMITADOR_SECTOR +arr.getJSONObject(j).getString("sector");
                    option.setClave(opcionvalor);
                    option.setValor(textovalor);
                    option.setCode(codeOpcion);

                    lista_opciones.add(option);
                    String opcion = codeOpcion + "-" + textovalor;
                    // Flattens each option as id, delimiter, code-text, delimiter; option id 7
                    // with no code and text "Sí" adds "7", D, "-Sí", D, where D is
                    // DELIMITADOR_OPCIONES_PREGUNTA.
                    opciones += opcionvalor + Constantes.DELIMITADOR_OPCIONES_PREGUNTA + opcion + Constantes.DELIMITADOR_OPCIONES_PREGUNTA;
                }
                pregunta.setLista_opciones(lista_opciones);
                pregunta.setOpciones(opciones);


                String orden = "";
                String orden_numero = "";
                String respuestaCondicionMostrar ="";
                // orden is required; a missing key aborts the survey.
                orden = preguntasJSONArray.getJSONObject(i).get("orden").toString();

                // When "numero" is missing or null the displayed number falls back to the orden
                // value.
                if(preguntasJSONArray.getJSONObject(i).isNull("numero")){
                    orden_numero = preguntasJSONArray.getJSONObject(i).get("orden").toString();
                }
                else {
                    orden_numero = preguntasJSONArray.getJSONObject(i).get("numero").toString();
                }
                // A missing or null display condition is stored as an empty string.
                if(preguntasJSONArray.getJSONObject(i).isNull("opcionCodicionMostrar")){
                    respuestaCondicionMostrar = "";
                }
                else {
                    respuestaCondicionMostrar = preguntasJSONArray.getJSONObject(i).get("opcionCodicionMostrar").toString();
                }

                // 0 stands for no condition when "preguntaIdCondicion" is missing or null.
                if(preguntasJSONArray.getJSONObject(i).isNull("preguntaIdCondicion")){
                    pregunta.setPreguntaIdCondicion(0);
                }
                else {
                    pregunta.setPreguntaIdCondicion(Integer.parseInt(preguntasJSONArray.getJSONObject(i).get("preguntaIdCondicion").toString()));
                }




                pregunta.setOrden(orden);
                pregunta.setNumero(orden_numero);
                pregunta.setOpcionCodicionMostrar(respuestaCondicionMostrar);



                listaPreguntas.add(pregunta);

            }
            elementoEncuesta.setPreguntaList(listaPreguntas);

            encuesta_global = elementoEncuesta;



            Conexion conn = new Conexion(httpContext);
            List<Encuesta> lista_encuestas;
            // Looks up the local copy by id; only the first match is compared.
            lista_encuestas = conn.consultarEncuestasId(encuesta_global.getEncuestaid());

            Encuesta encuesta_anterior = new Encuesta();
            if(lista_encuestas.size()>0) { //Si encontro la encuestadentro de la tabla encuestas
                encuesta_anterior = lista_encuestas.get(0); // Encontrar la Encuesta anterior
                // Refreshes when the server update date differs from the stored one, or when
                // encuestadorid differs from Constantes.getID_USUARIO; if both match, nothing is
                // written but the counter is still incremented.
                if (!(encuesta_global.getCabecera().getFechaActualizacion().equals(encuesta_anterior.getCabecera().getFechaActualizacion()))||(encuesta_global.getEncuestadorid()!=Constantes.getID_USUARIO(httpContext))) //Si las fechas o el encuestador son diferentes
                {
                    Log.i("encuestas", "Se va a actualizar la encuesta" + elementoEncuesta.getCabecera().toString());
                    if (encuesta_anterior != null) {
                        // The old copy's questions, header and survey row are deleted before the
                        // new data is inserted.
                        conn.eliminarEncuestaDatosPreguntas(encuesta_anterior);
                        conn.eliminarEncuestaDatosCabeceras(encuesta_anterior);
                        conn.eliminarEncuestaDatosEncuestas(encuesta_anterior);
                    }
                    int ID_ENCUESTADOR = Constantes.getID_ENCUESTADOR(httpContext);
                    //Actualizar Encuesta es decir Insertar
                    conn.ingresarEncuesta(encuesta_global, ID_ENCUESTADOR);
                    conn.ingresarCabecera(encuesta_global);
                    for (int i = 0; i < encuesta_global.getPreguntaList().size(); i++) //ciclo para ingresar Encuesta
                    {
                        conn.ingresarPreguntas(encuesta_global, i);
                        //ingresar Preguntas tipo Matriz
                        if (encuesta_global.getPreguntaList().get(i).getTipo().contains("matrizLikert")) {
                            String opciones_likert = encuesta_global.getPreguntaList().get(i).getOpciones();
                            for (int j = 0; j < encuesta_global.getPreguntaList().get(i).getLista_preguntas().size(); j++) {
                                encuesta_global.getPreguntaList().get(i).getLista_preguntas().get(j).setOpciones(encuesta_global.getPreguntaList().get(i).getOpciones());
                                conn.ingresarPreguntaLikert(encuesta_global, encuesta_global.getPreguntaList().get(i).getLista_preguntas().get(j), i);

                            }
                        }//fin ingresar preguntas tipo likert
                    }
                }
                }
            else //No Encontro la encuesta en la BD
            {
                // Same insert sequence as the refresh branch, with no delete because no local copy
                // exists.
                int ID_ENCUESTADOR = Constantes.getID_ENCUESTADOR(httpContext);
                conn.ingresarEncuesta(encuesta_global,ID_ENCUESTADOR);
                conn.ingresarCabecera(encuesta_global);
                for(int i=0;i<encuesta_global.getPreguntaList().size();i++) //ciclo para ingresar Encuesta
                {
                    conn.ingresarPreguntas(encuesta_global,i);
                    //ingresar Preguntas tipo Matriz
                    if(encuesta_global.getPreguntaList().get(i).getTipo().contains("matrizLikert")){
                        String opciones_likert = encuesta_global.getPreguntaList().get(i).getOpciones();
                        for(int j=0;j<encuesta_global.getPreguntaList().get(i).getLista_preguntas().size();j++)
                        {
                            encuesta_global.getPreguntaList().get(i).getLista_preguntas().get(j).setOpciones(encuesta_global.getPreguntaList().get(i).getOpciones());
                            conn.ingresarPreguntaLikert(encuesta_global,encuesta_global.getPreguntaList().get(i).getLista_preguntas().get(j),i);

                        }
                    }//fin ingresar preguntas tipo likert
                }
            }
            // Expects integer text: "3" becomes "4"; non-numeric text throws here after the data
            // is already saved, and the catch below logs the download error.
            editText.setText((Integer.parseInt(editText.getText().toString())+1)+"");


        } catch (Exception ex) {
            // Any parse, database or counter failure ends here; work already written before the
            // failure is not undone.
            ex.printStackTrace();
            Log.e(ServicioTaskDescargarEncuestas.class.getName(),"ERROR AL DESCARGAR LA ENCUESTA REVISAR JSON WS");
        }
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

    /**
     * For each survey of the current user, reads the completed and sent counts from the database
     * and sets them, plus their difference, on the objects in the list it fetched.
     */
    public void ActualizarEncuesta()
    {
        Conexion conn = new Conexion(httpContext);
        List<Encuesta> lista_encuestas = conn.consultarEncuestas(Constantes.getID_USUARIO(httpContext));
        for(int i=0;i<lista_encuestas.size();i++) {
            int encuestas_completadas, uploadCount;
            encuestas_completadas = conn.consultarCompletadas(lista_encuestas.get(i).getEncuestaid(), Constantes.getID_USUARIO(httpContext));
            uploadCount = conn.consultarEnviadas(lista_encuestas.get(i).getEncuestaid(), Constantes.getID_USUARIO(httpContext));
            lista_encuestas.get(i).setCompletadas(encuestas_completadas);
            lista_encuestas.get(i).setEnviadas(uploadCount);
            // Not-sent is completed minus sent: 10 completed and 4 sent give 6.
            lista_encuestas.get(i).setNoenviadas(encuestas_completadas - uploadCount);
        }
    }

    /**
     * Called from onPostExecute before parsing; its body is empty, so it has no effect unless a
     * subclass overrides it.
     */
    public void abrirMenuPrincipal()
    {

    }



}
