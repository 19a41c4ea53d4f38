/*
 * The main screen, which lists the surveys stored on the device for the logged-in user. `onCreate`
 * first checks the saved login, then loads the surveys through `Conexion` with their completed,
 * sent and unsent counters, and shows them through the inner `CustomAdapter`. The options menu
 * leads to viewing stored answers, logging out, uploading answers, re-downloading surveys and
 * downloading the dictionary. The field `encuestas` is shared by the list loader, the adapter, the
 * click handler and the upload loop. The upload and download tasks all receive
 * `edittextActualizar` and the shared `progressDialog`. Any text change in `edittextActualizar`
 * reloads the list.
 */
package com.ralnezo.encuestas.appencuestas;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Entidades.CabeceraPregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Diccionario;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.Entidades.Respuesta;
import com.ralnezo.encuestas.appencuestas.Entidades.Usuario;
import com.ralnezo.encuestas.appencuestas.Servicios.Funciones;
import com.ralnezo.encuestas.appencuestas.Servicios.STaskSubirRespuestas;
import com.ralnezo.encuestas.appencuestas.Servicios.ServicioTaskDescargarEncuestas;
import com.ralnezo.encuestas.appencuestas.Test.ConsultaBDDActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ListaEncuestasActivity extends AppCompatActivity {

    /**
     * Replaced on every `cargarListaEncuestas` call. Adapter positions and click positions index
     * into whichever list is current.
     */
    List<Encuesta> encuestas;
    /**
     * Static, and assigned in `onCreate` before the first `cargarListaEncuestas`, which calls
     * `setAdapter` on it.
     */
    public static ListView listview_encuestas;
    Toolbar toolbar;
    /**
     * Its text watcher reloads the list. The same widget is passed to the upload and download
     * tasks.
     */
    EditText edittextActualizar ;
    /**
     * Sent as the User-Agent header on both GET requests.
     */
    private final String USER_AGENT = "Mozilla/5.0";
    /**
     * Reassigned by `subirRespuestas`, `actualizarEncuestas` and `descargarDiccionario`, and
     * handed to the tasks those methods start.
     */
    public ProgressDialog progressDialog;
    public Boolean validAlert ;
    /**
     * Request code used by both permission requests in this class.
     */
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_encuestas);
        // `edittextActualizar` and `listview_encuestas` must be looked up before the watcher is
        // added and before `cargarListaEncuestas` runs, since both are used there.
        edittextActualizar = findViewById(R.id.edittextActualizar);
        verificar_login();
        listview_encuestas = findViewById(R.id.listview_encuestas);
        edittextActualizar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reloads from the database on every edit of the field, just before the edit is
                // applied.
                cargarListaEncuestas();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cargarListaEncuestas();
        getLocation();
    }
    /**
     * Redirects to login and calls `finish()` when no user is saved or its id is empty, so Back
     * does not return to this screen. Any exception takes the same path. For example, a null id
     * makes `isEmpty()` throw `NullPointerException`, which is caught here.
     */
    public void verificar_login(){
        Usuario usuario = Funciones.cargarDatos(this);
        try {
            if (usuario == null || usuario.getId().isEmpty()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            else{
                String nombre_app = this.getResources().getString(R.string.app_name);
                // The greeting combines the saved username, the app name resource and the
                // installed version.
                Funciones.notificar("Bienvenido "+usuario.getUsername()+" a "+nombre_app+" v"+Funciones.getVersionApp(this),this);

            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflate = getMenuInflater();
        inflate.inflate(R.menu.menu_main, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            // `menu_main_actualizar` opens the stored-answers screen through `verRespuestas`.
            // Returning true marks an item as handled, and unknown ids fall through to the
            // superclass.
            switch (item.getItemId()) {

                case R.id.menu_main_actualizar:
                    verRespuestas();
                    return true;
                case R.id.menu_main_cerrarsesion:
                    cerrarSesion();
                    return true;
                case R.id.menu_main_subir_respuestas:
                    subirRespuestas();
                    return true;
                case R.id.menu_main_descargar_encuestas:
                    descargarEncuestaFinal();
                    return true;
                case R.id.menu_main_descargar_diccionario:
                    descargarDiccionario();
                    return true;

                default:
                    return super.onOptionsItemSelected(item);
            }



    }

    /**
     * Deletes all local questions, then headers, then surveys. It is only called from
     * `descargarEncuestaFinal`, after the check that no answers are pending.
     */
    public void eliminarEncuestas(){
        Conexion con = new Conexion(this);
        con.eliminarDatosPreguntasTotal();
        con.eliminarDatosCabecerasTotal();
        con.eliminarEncuestaDatosEncuestasTotal();

    }
    public void cerrarSesion(){

        // Saves empty strings for every stored field, so the next `verificar_login` sees an empty
        // id and sends the user to login.
        Funciones.guardarDatos("","","","",this,"");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Queries the surveys for the current user id. For each survey it counts completed and sent
     * answers and stores unsent as their difference; for example, 5 completed and 3 sent gives 2
     * unsent. A new adapter is set each time so the list view redraws from the refreshed field.
     */
    public void cargarListaEncuestas(){
        Conexion con = new Conexion(this);
        encuestas = con.consultarEncuestas(Constantes.getID_USUARIO(this));
        for (int i = 0; i<encuestas.size();i++) {

            Log.i(ListaEncuestasActivity.class.getName()," obtener contadores  de encuestador id: "+Constantes.getID_USUARIO(this));
            int completadas = con.consultarCompletadas(encuestas.get(i).getEncuestaid(), Constantes.getID_USUARIO(this));
            int enviadas = con.consultarEnviadas(encuestas.get(i).getEncuestaid(), Constantes.getID_USUARIO(this));

            encuestas.get(i).setCompletadas(completadas);
            encuestas.get(i).setEnviadas(enviadas);
            encuestas.get(i).setNoenviadas(completadas - enviadas);
        }
        CustomAdapter customAdapter = new CustomAdapter();
        listview_encuestas.setAdapter(customAdapter);

        // The listener reads the field when the click happens, so after a reload it indexes the
        // newest list.
        listview_encuestas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                visualizarEncuesta(encuestas.get(position));
            }
        });

        // Shows the empty-state layout only when the query returned no surveys, and hides it
        // otherwise.
        if(encuestas.size()==0){

            LinearLayout l = findViewById(R.id.layout_encuestas_vacias);
            l.setVisibility(View.VISIBLE);
        }
        else{
            LinearLayout l = findViewById(R.id.layout_encuestas_vacias);
            l.setVisibility(View.GONE);
        }
    }

    public void verRespuestas(){
        Intent intent = new Intent(this, ConsultaBDDActivity.class);
        startActivity(intent);
    }

    public void visualizarEncuesta(Encuesta encuesta)
    {
        // Only the survey id is passed, as the int extra "encuestaid".
        Intent intent = new Intent(this, GeneracionComponentesActivity.class);
        intent.putExtra("encuestaid",encuesta.getEncuestaid());
        startActivity(intent);

    }

    /**
     * Shows the dialog first, then looks up every header with answers for the current encuestador
     * id. If there are none, it notifies and dismisses the dialog. Otherwise it calls
     * `enviarRespuestas` once per survey in `encuestas`, passing the survey index and the number
     * of pending headers as the total. The list is reloaded at the end.
     */
    public void subirRespuestas(){

        Conexion con = new Conexion(this);
        progressDialog = ProgressDialog.show(this,"Procesando Solicitud","Subiendo respuestas , por favor, espere");
        List<CabeceraPregunta> lista_respuestas_completas = con.consultarCabecerasRespuestasTodo(Constantes.getID_ENCUESTADOR(this));

        if(lista_respuestas_completas==null || lista_respuestas_completas.size()<=0){
            Funciones.notificar("No existen encuestas por subir",this);
            progressDialog.dismiss();
        }
        else{
            for(int i=0;i<encuestas.size();i++){
                // A task started in an earlier iteration may already have dismissed the shared
                // dialog, so it is shown again before the next survey.
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                }
                enviarRespuestas(encuestas.get(i),i,lista_respuestas_completas.size());
            }

        }
        cargarListaEncuestas();
    }
    /**
     * For one survey, reads its answered headers and, for each header, its answers. It then starts
     * one `STaskSubirRespuestas` per header, passing the header index and count, the survey index
     * and total, the stored token and the shared dialog. Any exception is reported with a single
     * failure notice.
     */
    public void enviarRespuestas (Encuesta encuesta, int numero_Encuesta_actual,int total_encuestas){



        try {
            // `permitAll` lifts StrictMode checks, including network and disk access, for the
            // current thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            List<List<Respuesta>> lista = new ArrayList<>();
            Conexion con = new Conexion(this);

            List<CabeceraPregunta> cabeceras = con.consultarCabecerasRespuestas(encuesta.getEncuestaid());

            for(int i=0;i<cabeceras.size();i++){

                ArrayList<Respuesta> respuestas = con.consultarRespuestas(cabeceras.get(i).getCabecera_preguntas_id());
                lista.add(respuestas);
                    new STaskSubirRespuestas(
                            this,
                            Constantes.LINK_SUBIR_RESPUESTAS,
                            respuestas,
                            cabeceras.get(i),
                            Constantes.getTOKEN(this),
                            edittextActualizar,
                            i,
                            cabeceras.size(),
                            numero_Encuesta_actual,
                            total_encuestas,
                            progressDialog
                     ).execute();
                }
            // Runs right after the tasks are started, so the counters show the database state at
            // that moment.
            cargarListaEncuestas();
        }
        catch (Exception ex){
            Funciones.notificar("No se pudo enviar las respuestas",this);
        }

    }

    /**
     * Builds one label per survey from its header name, id, description and the three counters.
     * For example, it gives "Censo (4): Hogar Completadas:5 Enviadas: 3 No enviadas:2". Each
     * survey must have a non-null header.
     */
    public List<String> nombresLista(List<Encuesta> encueslista){

        List<String> encuestas = new ArrayList<>();


        for (Encuesta entity: encueslista) {

            encuestas.add(entity.getCabecera().getNombre()+" ("+entity.getEncuestaid()+"): "+entity.getCabecera().getDescripcion()+" " +
                    "Completadas:"+entity.getCompletadas()+" Enviadas: "+entity.getEnviadas()+" No enviadas:"+entity.getNoenviadas());

        }

        return encuestas;
    }

    /**
     * Refuses to download while any header has answers waiting to be uploaded, because
     * `eliminarEncuestas` would remove the local surveys they belong to. Deletion happens on the
     * calling thread before the request is made.
     */
    public void descargarEncuestaFinal(){


        Conexion con = new Conexion(this);
        List<CabeceraPregunta> lista_respuestas_completas = con.consultarCabecerasRespuestasTodo(Constantes.getID_ENCUESTADOR(this));

        if(lista_respuestas_completas!=null && lista_respuestas_completas.size()>0){
            Funciones.notificar("No se puede actualizar las encuestas , ya que posee respuestas por subir",this);
        }
        else{
            eliminarEncuestas();
            // The requests run off the main thread; actualizarEncuestas hands the screen work back to it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // True means the assignment list was fetched and parsed and the download tasks
                    // were posted to the UI thread. It does not report on the downloads
                    // themselves.
                    final boolean actualizadas = actualizarEncuestas();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Funciones.notificar(actualizadas ? "Se actualizaron las encuestas!" : "No se pudo actualizar las encuestas", ListaEncuestasActivity.this);
                        }
                    });
                }
            }).start();
        }


    }
    public void descargarEncuesta() {

        Encuesta encuesta = new Encuesta();
        int mencuesta =(Integer.parseInt(Constantes.ID_ENCUESTA));
        encuesta.setEncuestaid(mencuesta);
    }

    /**
     * Sends a GET with the stored bearer token and joins the body lines into one string. It parses
     * that string as a JSON array of objects with "encuestadorId" and "encuestaId". For example,
     * {"id":7,"encuestadorId":3,"encuestaId":12} becomes an `Encuesta` with encuestador 3 and
     * survey 12. It returns false on a JSON error or any URL or IO error.
     */
    public boolean actualizarEncuestas(){

        List<Encuesta>encuestas = new ArrayList<>();
        URL obj = null;
        String link_encuestas = Constantes.getLINK_OBTENER_LISTA_ENCUESTAS(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            obj = new URL(link_encuestas);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            con.setRequestProperty("Authorization", "Bearer " + Constantes.getTOKEN(this));
            con.setRequestProperty("User-Agent", USER_AGENT);
            // The code is not inspected. For an error status, `HttpURLConnection.getInputStream`
            // throws `IOException`, which ends in the `IOException` catch and returns false.
            int responseCode = con.getResponseCode();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }

            in.close();
            String respuestaJSOn = response.toString();
            encuestas = new ArrayList<>();

            try {
                encuestas = new ArrayList<>();
                JSONArray json = new JSONArray(respuestaJSOn);
                for (int i = 0; i < json.length(); i++) {

                    Encuesta elemento = new Encuesta();
                    String id_encuestadorencuesta = json.getJSONObject(i).get("id").toString();
                    String id_encuestador = json.getJSONObject(i).get("encuestadorId").toString();
                    String id_encuesta = json.getJSONObject(i).get("encuestaId").toString();
                    elemento.setEncuestadorid(Integer.parseInt(id_encuestador));
                    elemento.setEncuestaid(Integer.parseInt(id_encuesta));

                    encuestas.add(elemento);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }


            // The local `encuestas` is reassigned above, so a final copy is needed for the
            // anonymous `Runnable` to capture it.
            final List<Encuesta> asignadas = encuestas;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no assigned surveys, no dialog is shown and the loop starts no tasks.
                    if(asignadas.size()>0){
                        progressDialog =  ProgressDialog.show(ListaEncuestasActivity.this,"Procesando Solicitud","Descargando encuesta , por favor, espere");
                    }

                    for(int j=0;j<asignadas.size();j++){

                        String link = Constantes.LINK_DESCARGAR_ENCUESTA;
                        String token = Constantes.getTOKEN(ListaEncuestasActivity.this);
                        String id_n = Constantes.ID_ENCUESTA;
                        Encuesta mencuesta = asignadas.get(j);
                        // Each task gets its index `j` and the total count, and all of them share
                        // the one dialog created above.
                        new ServicioTaskDescargarEncuestas(
                                ListaEncuestasActivity.this,
                                link,
                                mencuesta,
                                token,
                                edittextActualizar,
                                j,
                                asignadas.size(),
                                progressDialog).execute();

                    }
                }
            });
            return true;

        } catch (MalformedURLException e) {

            e.printStackTrace();
            return false;
        } catch (ProtocolException e) {

            e.printStackTrace();
            return false;
        } catch (IOException e) {

            e.printStackTrace();
            return false;
        }



    }

    /**
     * Runs on the caller's thread, which from the menu is the main thread, hence the StrictMode
     * change. It fetches a JSON array of "id", "nombre" and "diccionario_id" and maps each entry
     * to a `Diccionario`. It returns false and dismisses the dialog on URL or IO errors.
     */
    public boolean descargarDiccionario() {


        URL obj = null;
        String link_diccionario =  Constantes.LINK_OBTENER_LISTA_DICCIONARIO;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            progressDialog =  ProgressDialog.show(this,"Procesando Solicitud","Subiendo respuestas , por favor, espere");
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }

            obj = new URL(link_diccionario);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            con.setRequestProperty("Authorization", "Bearer " + Constantes.getTOKEN(this));
            con.setRequestProperty("User-Agent", USER_AGENT);
            int responseCode = con.getResponseCode();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }

            in.close();
            String respuestaJSOn = response.toString();
            List<Diccionario> listadiccionario = new ArrayList<>();

            try {
                listadiccionario = new ArrayList<>();
                JSONArray json = new JSONArray(respuestaJSOn);
                for (int i = 0; i < json.length(); i++) {

                    Diccionario elemento = new Diccionario();
                    String id_encuestadorencuesta = json.getJSONObject(i).get("id").toString();
                    String nombre = json.getJSONObject(i).get("nombre").toString();
                    String id_diccionario = json.getJSONObject(i).get("diccionario_id").toString();
                    elemento.setId(Integer.parseInt(id_encuestadorencuesta));
                    elemento.setNombre(nombre);
                    elemento.setCategoriaid(Integer.parseInt(id_diccionario));
                    listadiccionario.add(elemento);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Conexion con2 = new Conexion(this);


            // Local rows are replaced only when at least one entry was parsed. An empty array or a
            // JSON error leaves the existing dictionary in place.
            if(listadiccionario.size()>0){
                con2.eliminarDiccionario();
                for(int j=0;j<listadiccionario.size();j++){
                    con2.ingresarDiccionario(listadiccionario.get(j));
                }
            }

            progressDialog.dismiss();
            Funciones.notificar("Se actualiz\u00f3 el diccionario!",this);

            return true;

        } catch (MalformedURLException e) {

            e.printStackTrace();
            progressDialog.dismiss();
            return false;
        } catch (ProtocolException e) {

            e.printStackTrace();
            progressDialog.dismiss();
            return false;
        } catch (IOException e) {

            e.printStackTrace();
            progressDialog.dismiss();
            return false;
        }



    }
    /**
     * A dialog that cannot be cancelled: "Si" opens the system location settings, and "No" just
     * closes it.
     */
    protected void buildAlertMessageNoGps() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Por favor activa tu conexion GPS")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Requests fine location permission right away, then checks whether the GPS provider is
     * enabled. If it is off, the user is asked to turn it on. Otherwise `getPermissionsGPS` runs.
     */
    public void getLocation() {

        ActivityCompat.requestPermissions(ListaEncuestasActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();

        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){

            getPermissionsGPS();

        }
    }

    public void getPermissionsGPS() {
        // Requests again only when neither fine nor coarse location has been granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ListaEncuestasActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }

    }

    /**
     * Reads the outer `encuestas` field on every call, so it follows the list currently loaded.
     */
    public class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return encuestas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {



            view = getLayoutInflater().inflate(R.layout.item_menu_encuesta, viewGroup,false);
            ImageView imagen = view.findViewById(R.id.imagenEspecie);
            TextView titulo = view.findViewById(R.id.nombreEspecie);
            TextView other = view.findViewById(R.id.nombreCientifico);
            // The title is formatted as header name, "/", description.
            titulo.setText(encuestas.get(i).getCabecera().getNombre()+"/" +encuestas.get(i).getCabecera().getDescripcion());

            // The update time is stored as epoch milliseconds in a string. For example, "86400000"
            // is formatted as 02-01-1970 00:00:00 on a device set to UTC. A non-numeric value
            // throws `NumberFormatException`.
            Date date=new Date(Long.parseLong(encuestas.get(i).getCabecera().getFechaActualizacion()));
            String mstringdate=date.toString();
            SimpleDateFormat formateador = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String fecha_actualizacion =  formateador.format(date);
            other.setText(
                    "\n Completadas:"+encuestas.get(i).getCompletadas()+" Enviadas: "+encuestas.get(i).getEnviadas()+" Sin enviar:"+encuestas.get(i).getNoenviadas()
                    +"\n\n Fecha Actualizacion: "+ fecha_actualizacion);


            return view;
        }
    }

}
