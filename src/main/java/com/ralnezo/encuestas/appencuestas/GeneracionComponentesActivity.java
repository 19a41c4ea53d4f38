/*
 * Builds a survey form at run time from the questions stored for one encuesta, collects the
 * answers, checks the required ones and saves them together with location data. onCreate loads the
 * encuesta and its preguntas through Conexion. generarEncuesta turns each pregunta into views
 * inside linearLayoutEncuesta, and generarMethodsSpiner then wires spinners that show or hide
 * dependent questions. Views are found again by id: each question's widget gets the pregunta id,
 * and many containers get that id plus contadorIdsAndroid, so the views must be generated before
 * any lookup. guardarFormulario walks the same question list, builds Respuesta objects and stores
 * them with the header in cabeceras_pregunta, whose provincia, canton and parroquia come from
 * three chained spinners and whose coordinates come from the last known device location.
 */
package com.ralnezo.encuestas.appencuestas;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnezo.encuestas.appencuestas.Conexion.Conexion;
import com.ralnezo.encuestas.appencuestas.Conexion.Constantes;
import com.ralnezo.encuestas.appencuestas.Conexion.PrettyDate;
import com.ralnezo.encuestas.appencuestas.Entidades.CabeceraPregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Canton;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.Entidades.Parroquia;
import com.ralnezo.encuestas.appencuestas.Entidades.Pregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Provincia;
import com.ralnezo.encuestas.appencuestas.Entidades.Respuesta;
import com.ralnezo.encuestas.appencuestas.Servicios.Funciones;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The activity implements LocationListener so that getLocation can pass it to LocationManager. The
 * four callbacks are empty, so coordinates only come from the last known fix read inside
 * getLocation.
 */
public class GeneracionComponentesActivity extends AppCompatActivity implements LocationListener {
    // Provincia - Canton - Parroquia
    ArrayList<String> listProvincias; // variable para el llenado de combo Provincias
    /**
     * Province objects in the same order as the spinner entries after its "Seleccione" header, so
     * spinner position p maps to provincias.get(p - 1). The list is replaced each time
     * completComboProv runs.
     */
    public ArrayList<Provincia> provincias; // lista de objetos de tipo Provincia
    Spinner comboProv;  // Componente spinner para que aparezca la provincia
    ArrayList<String> listCantones; // variable para el llenado de combo cantones
    Spinner comboCant;  // Componente spinner para que aparezcan los cantones
    /**
     * Canton objects for the currently chosen province, aligned with comboCant positions shifted
     * by one for the header entry. completComboCant replaces the list whenever a province is
     * picked.
     */
    public ArrayList<Canton> cantones; // lista de objetos de tipo Canton
    ArrayList<String> listParroquias;    // variable para el llenado de combo parroquias
    Spinner comboParro;  // Componente spinner para que aparezca la parroquias
    /**
     * Parroquia objects for the currently chosen canton, aligned with comboParro positions minus
     * one. completComboParro replaces the list whenever a canton is picked.
     */
    public ArrayList<Parroquia> parroquias;    // lista de objetos de tipo Parroquia
    /**
     * The spinner listeners set these to true while a real entry (position above 0) is chosen and
     * to false on the header. The save path does not read them; it checks the ids stored in
     * cabeceras_pregunta.
     */
    public boolean selectProv, selectCant;  // variables para validar la seleccion de provincia y canton
    /**
     * Header record filled in two stages. The three location spinners store their ids as the user
     * picks them, and guardarFormulario adds dates, user ids, encuesta id and coordinates just
     * before saving. Saving requires every one of the three location ids to be nonzero.
     */
    public CabeceraPregunta cabeceras_pregunta = new CabeceraPregunta();
    static public int contador_id_android;
    /**
     * The encuesta being answered, built in onCreate with its cabecera and pregunta list. Every
     * generator, validator and listener in this class reads the same pregunta list, and
     * generarEncuesta writes each pregunta's id_android into it.
     */
    public Encuesta encuesta;
    LocationManager locationManager;
    /**
     * Holds the latitude as text. guardarFormulario parses it with Double.parseDouble, so text
     * that is not a number ends in the catch block and the save is abandoned.
     */
    EditText editTextlatitud;
    /**
     * Holds the longitude as text, parsed the same way as the latitude when the form is saved.
     */
    EditText editTextlongitud;
    public String fechaFin;
    Button buttonGuardar;
    /**
     * Result of the last validation pass. Each question branch overwrites it, and a missing
     * required answer sets it to false and stops the loop, so only a full pass with no break
     * leaves it true for the save step.
     */
    public boolean formulario_valido;
    public String TAG = "form dinamico";
    /**
     * Static container where every generated question block is appended. generarEncuesta clears it
     * first, so rebuilding the form never duplicates views.
     */
    public static LinearLayout linearLayoutEncuesta;
    /**
     * Incremented once for every numbered question view that is built. Only generaropcionUnica
     * prints this counter; the other generators print the pregunta's own numero instead.
     */
    public int contador_pregunta = 1;
    public int pregunta_number = 0;
    /**
     * Offset between a question's container id and its inner widget id. For pregunta id 25, the
     * LinearLayout gets id 10025 and the EditText or Spinner inside it gets 25. Lookups find the
     * container first and then search only its subtree for 25.
     */
    public int contadorIdsAndroid = 10000;
    /**
     * Request code sent with every location permission request made by obtenerubicacionGPS and
     * getLocation.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Coordinates as text, starting at "0". getLocation replaces them when a last known fix
     * exists, and obtenerubicacionGPS copies them into the two edit texts. With the value "0" the
     * save step refuses to store the survey.
     */
    String lattitude="0";
    String longitude="0";
    /**
     * Timestamp taken in onCreate, before the form is built. It later becomes the header's
     * fechaInicio, while fechaFin is taken at save time.
     */
    public String input;
    /**
     * Becomes true once generarEncuesta meets a clasificacion question. From then on, single and
     * multiple choice option lists are filtered by SECTOR_ELEGIDO. Questions built before the
     * clasificacion question keep their unfiltered options until actualizarEncuesta runs.
     */
    public boolean POSEE_CLASIFICACION=false;
    /**
     * Sector used to filter options. generarEncuesta sets it to the first label of the
     * clasificacion options, and the clasificacion spinner replaces it with whatever item the user
     * picks.
     */
    public String SECTOR_ELEGIDO="";
    public boolean ENCUESTA_GENERADA = false;
    /**
     * Counts presses of the save button. Only the press that brings it to 1 starts a save. Every
     * failed save path sets it back to 0 so the user can retry, and a successful save finishes the
     * activity.
     */
    int bandera_button=0;
    /**
     * Shown by guardarBotonForm before a save attempt and dismissed at the end of
     * guardarFormulario on both the normal and the exception path.
     */
    ProgressDialog  progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, because every spinner and
        // edit text is looked up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generacion_componentes);
        // Marks when the respondent started. It must run before the form is built so that
        // fechaInicio reflects the opening of the screen.
        input = PrettyDate.now();
        comboProv = findViewById(R.id.provincia);
        comboCant = findViewById(R.id.canton);
        comboParro = findViewById(R.id.parroquia);
        // The first entry is the "Seleccione" header, which is why every listener below subtracts
        // one from the position.
        ArrayList<String> nombresProvincias = completComboProv();
        ArrayAdapter<String> comboAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nombresProvincias);
        comboProv.setAdapter(comboAdapter);
        // Picking a province reloads the canton spinner and records the province id. Position 0 is
        // the header, so it only clears selectProv and leaves any id stored earlier in
        // cabeceras_pregunta untouched.
        comboProv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Shifts past the header entry. For example, position 3 reads
                    // provincias.get(2). The id is turned into a String because completComboCant
                    // passes it to the canton query as text.
                    String idProv = String.valueOf(provincias.get(position - 1).getId());
                    // Replaces the canton adapter with cantons of this province, which also
                    // discards any canton shown before.
                    obtenerArg(idProv);
                    cabeceras_pregunta.setProvinciaId(provincias.get(position - 1).getId());
                    selectProv = true;
                } else {
                    selectProv = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern one level down: a real canton reloads the parroquia spinner and stores the
        // canton id, and the header only clears selectCant.
        comboCant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    String idCanton = String.valueOf(cantones.get(position - 1).getId());
                    // Fills comboParro with the parroquias of the chosen canton, using the canton
                    // id as text.
                    obtenerArgParro(idCanton);
                    cabeceras_pregunta.setCantonId(cantones.get(position - 1).getId());
                    selectCant = true;
                } else {
                    selectCant = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Only stores the parroquia id. Going back to the header at position 0 leaves the
        // previously stored parroquia id in place.
        comboParro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Position minus one skips the header. For example, position 1 reads
                    // parroquias.get(0).
                    cabeceras_pregunta.setParroquiaId(parroquias.get(position - 1).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

         // The save button; its click handler is guardarBotonForm.
         buttonGuardar = findViewById(R.id.buttonGuardar);
         // Starts with the double-click guard open so that the first press saves.
         bandera_button=0;
         editTextlatitud = findViewById(R.id.editTextlatitudform);
         editTextlongitud= findViewById(R.id.editTextlongitudform);
         // Must be assigned before generarEncuesta, which clears this layout and appends to it.
         linearLayoutEncuesta = findViewById(R.id.layout_encuesta);
        // The caller must send the "encuestaid" extra. Without any extras, getExtras() returns
        // null and this line throws.
        int idencuesta = getIntent().getExtras().getInt("encuestaid");
        Log.i(GeneracionComponentesActivity.class.getName(), "abriendo encuesta con id " + idencuesta);
        encuesta = new Encuesta();
        encuesta.setEncuestaid(idencuesta);
        Conexion con = new Conexion(this);
        // Looks the encuesta up by id. The header and questions are copied only when at least one
        // row comes back.
        List<Encuesta> encuesta1 = con.consultarEncuestasId(idencuesta);
        if (encuesta1.size() > 0) { //  aqui cargo los datos en la cabecera
            encuesta.setCabecera(encuesta1.get(0).getCabecera());
            // The pregunta list loaded here drives everything else: view generation, spinner
            // wiring, validation and saving.
            encuesta.setPreguntaList(con.consultarPreguntas(encuesta.getEncuestaid()));//listo las preguntas
        }
        // The toast is shown whether or not a matching encuesta row was found.
        Funciones.mostrarMensajeToast(getApplicationContext(), "Se cargo exitosamente la encuesta");
        // The order matters. The views must exist before obtenerubicacionGPS fills the coordinate
        // fields, and before generarMethodsSpiner looks spinners up by id to attach the dependency
        // listeners.
        generarEncuesta();//genera las preguntas de todo tipo
        obtenerubicacionGPS();//levanta el gps
        generarMethodsSpiner();
    }

    /*cancelar la accion de la accion del boton back - volver atras*/
    @Override
    public void onBackPressed() {
        // Back is intercepted so that the form is only left after confirmation and unsaved answers
        // are not lost by accident.
        ShowAlertCancel();
    }

    /**
     * Confirmation dialog. "Si" finishes the activity without saving, and "No" just closes the
     * dialog. setCancelable(false) means the dialog cannot be dismissed with back or a tap
     * outside.
     */
    public void ShowAlertCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" ¿Desea salir de la encuesta?")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Salida");
        alert.show();
    }

    /**
     * Click handler for the save button. The counter guard keeps repeated taps from starting
     * parallel saves while the progress dialog is up.
     */
    public void guardarBotonForm(View view) {
        bandera_button++;                //por defecto es 0--
        if (bandera_button == 1) {// solo el primer clic guarda el formulario
            // The dialog is shown before guardarFormulario runs, and guardarFormulario is
            // responsible for dismissing it on every path.
            progressDialog = ProgressDialog.show(this, "Procesando Solicitud",
                    "Subiendo respuestas , por favor, espere");
            guardarFormulario();
        } else {
            Log.i(TAG, "boton bloqueado");
        }
    }

    /**
     * Validates and saves the whole form in one pass over encuesta's pregunta list. Each question
     * type finds its view by id, builds one or more Respuesta objects, and then applies the
     * obligatorio rule. The first missing required answer shows a notice and breaks the loop, so
     * later questions are never checked. Only when the loop ends with formulario_valido true are
     * the header fields filled and, if location data are complete, everything is inserted. Any
     * exception from a missing view, an option text without "-", or an unparsable coordinate lands
     * in the catch block.
     */
    public void guardarFormulario() {
        formulario_valido = true;
        Context c = this;
        // One try block covers validation and saving, so any runtime failure resets the button
        // guard and closes the progress dialog.
        try {
            // Collects answers in question order. It is only handed to Conexion when every check
            // passes.
            List<Respuesta> respuestas = new ArrayList<>();
            // CABECERA RESPUESTA LA INSTANCIO EN 0
            for (int i = 0; i < encuesta.getPreguntaList().size(); i++) {
                //RESPUESTA TEXTO
                contador_id_android++;
                // Questions with no tipo and informativo texts are skipped because they have no
                // input to read.
                if ((encuesta.getPreguntaList().get(i).getTipo() != null) && (!encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("informativo"))) {
                    if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("texto")) {
                        // Text answers are found through their container: the LinearLayout with id
                        // pregunta id + contadorIdsAndroid, then the widget with the pregunta id.
                        // If the question was built with autocomplete, the widget is a
                        // MultiAutoCompleteTextView, which extends EditText, so the assignment
                        // still holds.
                        EditText txt = this.findViewById(encuesta.getPreguntaList().get(i).getId() + contadorIdsAndroid).findViewById(encuesta.getPreguntaList().get(i).getId());
                        Respuesta respuesta = new Respuesta();
                        respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                        respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                        // The raw text is the answer. No code is split out of it, unlike choice
                        // questions.
                        respuesta.setOpcion(txt.getText().toString());
                        // ejecucion de todos los resultados
                        //1ra validacion es si la pregunta es obligidaotira o no
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            // A required text field counts as answered as soon as it holds any
                            // character, including only spaces.
                            if (txt.getText().toString().isEmpty()) {//vacio
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                //cancelo la llamada del for - para de hacer la captura del formulario
                                formulario_valido = false;
                                // Stops at the first missing required answer. formulario_valido
                                // stays false, so nothing is saved and the flag reset below lets
                                // the user press save again.
                                break;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        } else {// no es obligatoria
                            // Optional text answers are added even when empty, so an empty opcion
                            // is stored for them.
                            if (txt.getText().toString().isEmpty()) {//vacio
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            } else {
                                respuestas.add(respuesta);
                                formulario_valido = true;
                            }
                        }
                    }
                    //RESPUESTA TELEFONO
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("telefono")) {
                        // Phone fields are looked up directly by id_android, which generarEncuesta
                        // set to the pregunta id. They are plain EditText views built by
                        // generarPreguntaAbierta with autocomplete off.
                        EditText txt = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        Respuesta respuesta = new Respuesta();
                        respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                        respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                        respuesta.setOpcion(txt.getText().toString());
                        // ejecucion de todos los resultados
                        //1ra validacion es si la pregunta es obligidaotira o no
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            // Same required rule as text: empty text is reported with the
                            // question's numero and stops the loop.
                            if (txt.getText().toString().isEmpty()) {//vacio
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                //cancelo la llamada del for - para de hacer la captura del formulario
                                formulario_valido = false;
                                break;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        } else {// no es obligatoria
                            if (txt.getText().toString().isEmpty()) {//vacio
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            } else {
                                respuestas.add(respuesta);
                                formulario_valido = true;
                            }
                        }
                    }
                    //RESPUESTA EMAIL
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("email")) {
                        // Email fields use the same lookup and rules as phone fields. The text is
                        // stored as typed, with no format check here.
                        EditText txt = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        Respuesta respuesta = new Respuesta();
                        respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                        respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                        respuesta.setOpcion(txt.getText().toString());
                        // ejecucion de todos los resultados
                        //1ra validacion es si la pregunta es obligidaotira o no
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            if (txt.getText().toString().isEmpty()) {//vacio
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                //cancelo la llamada del for - para de hacer la captura del formulario
                                formulario_valido = false;
                                break;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        } else {// no es obligatoria
                            if (txt.getText().toString().isEmpty()) {//vacio
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            } else {
                                respuestas.add(respuesta);
                                formulario_valido = true;
                            }
                        }
                    }

                    //RESPUESTA DOBLE
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("doble")) {
                        // Two-option question built by generarDoble as a RadioGroup whose id is
                        // the pregunta id.
                        Respuesta respuesta = new Respuesta();
                        RadioGroup radioGroup = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        String seleccionadoB = "";
                        // When nothing is checked, getCheckedRadioButtonId returns -1, and the
                        // lookup yields null. indexOfChild then returns -1 and getChildAt returns
                        // null, so r1 is null and seleccionadoB stays empty.
                        View radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                        int idx = radioGroup.indexOfChild(radioButton);
                        RadioButton r1 = (RadioButton) radioGroup.getChildAt(idx);
                        if (r1 != null) {//diferente de null
                            // The full button text is stored with no code split. Choosing the
                            // extra button stores the literal "No contesta".
                            seleccionadoB = r1.getText().toString();
                            respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                            respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                            respuesta.setOpcion(seleccionadoB);
                        }
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            // An empty selection on a required question is reported and stops the
                            // loop.
                            if (seleccionadoB.isEmpty()) {//vacio
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                formulario_valido = false;
                                break;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        } else {// no es obligatoria
                            if (seleccionadoB.isEmpty()) {//vacio
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            } else {
                                respuestas.add(respuesta);
                                formulario_valido = true;
                            }
                        }
                    }
                    //RESPUESTA MATRIZ DE LIKERT
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("matrizlikert")) {
                        // Matrix answers are gathered apart from the rest so that a required
                        // matrix can be accepted or rejected as a whole.
                        List<Respuesta> respuestasMatrizC = new ArrayList<>();
                        int contador_preguntas_sub_matriz = 0;
                        // The rows of a matrix are the questions in the same list whose
                        // preguntapadreid equals this question's id. Each row's RadioGroup was
                        // built by generaropcionLikert with the row id, which generarEncuesta also
                        // copied into the row's id_android.
                        for (int j = 0; j < encuesta.getPreguntaList().size(); j++) {
                            int id_hija = encuesta.getPreguntaList().get(j).getPreguntapadreid();
                            // Each matching row is counted whether or not it is answered. The
                            // count is compared later with the number of answers collected.
                            if (encuesta.getPreguntaList().get(i).getId() == id_hija) {
                                contador_preguntas_sub_matriz++;
                                Respuesta respuestaMatriz = new Respuesta();
                                RadioGroup radioGroup = this.findViewById(encuesta.getPreguntaList().get(j).getId_android());
                                System.out.println("j " + j + " ,id_radiogroup " + encuesta.getPreguntaList().get(j).getId_android());
                                String seleccionadoMatriz = "";
                                // Rows with nothing checked give a null view and add no answer,
                                // which makes the answer count fall short of the row count.
                                View radioButtonM = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                                if (radioButtonM != null) {
                                    int idxp_matriz = radioGroup.indexOfChild(radioButtonM);
                                    RadioButton r1p_matriz = (RadioButton) radioGroup.getChildAt(idxp_matriz);
                                    seleccionadoMatriz = r1p_matriz.getText().toString();
                                    respuestaMatriz.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                                    respuestaMatriz.setPreguntaId(encuesta.getPreguntaList().get(j).getId());
                                    // Option labels carry a code and a text joined by "-". For
                                    // example, "3-De acuerdo" stores codeOpcion "3" and opcion "De
                                    // acuerdo". A label without "-" makes parts[1] throw, which is
                                    // caught by the outer catch block.
                                    String[] parts = seleccionadoMatriz.split("-");
                                    respuestaMatriz.setOpcion(parts[1]);
                                    respuestaMatriz.setCodeOpcion(parts[0]);
                                    respuestasMatrizC.add(respuestaMatriz);
                                    System.out.println("agregando respuesta " + respuestaMatriz);
                                }
                            }
                        }
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            // A required matrix passes only when every row has an answer. For
                            // example, 4 rows with 3 answers is rejected and nothing from it is
                            // kept.
                            if (respuestasMatrizC.size() != contador_preguntas_sub_matriz) {
                                formulario_valido = false;
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                break;
                            } else {
                                for (int k = 0; k < respuestasMatrizC.size(); k++) {
                                    respuestas.add(respuestasMatrizC.get(k));
                                }
                                formulario_valido = true;
                            }
                        } else {// no es obligatoria
                            // An optional matrix is all or nothing as well: partly answered rows
                            // are dropped, and only a fully answered matrix adds its answers.
                            if (respuestasMatrizC.size() != contador_preguntas_sub_matriz) {//vacio
                                formulario_valido = true;
                            } else {
                                for (int k = 0; k < respuestasMatrizC.size(); k++) {
                                    respuestas.add(respuestasMatrizC.get(k));
                                }
                            }
                        }
                    }
                    //RESPUESTA OPCION MULTIPLE
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("optionmultiple")) {
                        // Multiple choice options sit in a plain LinearLayout with the pregunta
                        // id, not a RadioGroup, so several buttons can be checked at once.
                        LinearLayout linearLayout = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        int childcount=linearLayout.getChildCount();
                        String respuestaseleccionadasC ="";
                        for(int j=0;j<childcount;j++) {
                            // Every child of this layout is a RadioButton, as built by
                            // generarOpcionMultiple and actualizarEncuesta, so the cast holds.
                            RadioButton radio= (RadioButton) linearLayout.getChildAt(j);
                            if (radio.isChecked()) {
                                // This string only records whether anything was checked. The
                                // answers themselves are the separate Respuesta objects added
                                // below, one per checked option.
                                respuestaseleccionadasC+=radio.getText()+";";
                                Respuesta respuesta = new Respuesta();
                                respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                                respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                                // Each checked label is split into code and text the same way as
                                // matrix labels. For example, "2-Casa" gives codeOpcion "2" and
                                // opcion "Casa".
                                String[] parts = radio.getText().toString().split("-");
                                respuesta.setOpcion(parts[1]);
                                respuesta.setCodeOpcion(parts[0]);
                                respuestas.add(respuesta);
                            }

                        }
                        // ejecucion de todos los resultados
                        //1ra validacion es si la pregunta es obligidaotira o no
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            // A required question with no checked option is reported and stops the
                            // loop. Options checked before the break are already in respuestas,
                            // but they are never saved because validation failed.
                            if (respuestaseleccionadasC.isEmpty()) {//vacio
                                formulario_valido = false;
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                break;
                            } else {
                                formulario_valido = true;
                            }
                        } else {// no es obligatoria
                            if (respuestaseleccionadasC.isEmpty()) {//vacio
                                formulario_valido = true;
                            } else {
                                 formulario_valido = true;
                            }
                        }
                    }

                    //RESPUESTA  ABIERTA TIPO NUMERO

                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("numero")) {
                        // Numeric answers live in the container built by generarPreguntaANumero,
                        // so they use the same two-step lookup as text questions.
                        EditText txt = this.findViewById(encuesta.getPreguntaList().get(i).getId() + contadorIdsAndroid).findViewById(encuesta.getPreguntaList().get(i).getId());
                        Respuesta respuesta = new Respuesta();
                        respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                        respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                        respuesta.setOpcion(txt.getText().toString());
                        //1ra validacion es si la pregunta es obligatoria
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            if (txt.getText().toString().isEmpty()) {//vacio
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                formulario_valido = false;
                                break;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        } else {// no es obligatoria
                            // Unlike text, phone and email, an empty optional number adds no
                            // answer at all.
                            if (txt.getText().toString().isEmpty()) {//vacio
                                formulario_valido = true;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        }
                    }


                    //PREGUNTA OPCION FECHA
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("fecha")) {
                        // Date fields are found by id_android, which equals the pregunta id,
                        // matching the EditText built by generarPreguntaAFecha.
                        EditText txt = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        Respuesta respuesta = new Respuesta();
                        respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                        respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                        respuesta.setOpcion(txt.getText().toString());
                        // Date fields are prefilled with today's date, so a required date only
                        // fails if the user cleared it.
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            if (txt.getText().toString().isEmpty()) {//vacio
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                //cancelo la llamada del for - para de hacer la captura del formulario
                                formulario_valido = false;
                                break;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        } else {// no es obligatoria
                            // An empty optional date adds no answer. A filled one is stored as the
                            // typed text.
                            if (txt.getText().toString().isEmpty()) {//vacio
                                formulario_valido = true;
                            } else {
                                formulario_valido = true;
                                respuestas.add(respuesta);
                            }
                        }
                    }


                    //PREGUNTA OPCION UNICA
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("opcionunica")) {
                        // Single choice spinner built by generaropcionUnica2 inside a container
                        // with id pregunta id + contadorIdsAndroid.
                        Respuesta respuesta = new Respuesta();
                        // NUMERO PREGUNTA =ID q seria la pregunta
                        Spinner txt = this.findViewById(encuesta.getPreguntaList().get(i).getId() + contadorIdsAndroid).findViewById(encuesta.getPreguntaList().get(i).getId());
                        Log.i("Hola", encuesta.getPreguntaList().get(i).getNumero());
                        // The current spinner item. At first this is the "-Seleccione" placeholder
                        // that stringToArrayOpcionUnica puts first, unless the sector filter or
                        // actualizarEncuesta replaced the list.
                        String seleccion =txt.getSelectedItem().toString();
                        if(txt!=null){
                            formulario_valido=true;// porque algo seleccione aunque sea seleccione
                            // Visibility is controlled by generarMethodsSpiner for dependent
                            // questions, so a visible spinner is one whose condition is met or
                            // that has no condition.
                            if(txt.getVisibility()==View.VISIBLE){
                                if(seleccion=="-Seleccione"){
                                    respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                                    respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                                     // The placeholder is saved as the "99" no-answer code instead
                                     // of being left out.
                                     respuesta.setOpcion("99"); //no responde
                                     respuesta.setCodeOpcion("99"); //no responde
                                    respuestas.add(respuesta);
                                }else{
                                    // A real choice is split into code and text. For example,
                                    // "1-Si" gives codeOpcion "1" and opcion "Si".
                                    respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                                    String[] parts = seleccion.split("-");
                                    respuesta.setOpcion(parts[1]);
                                    respuesta.setCodeOpcion(parts[0]);
                                    respuestas.add(respuesta);
                                }
                       }else{//no es visible, la coloco no responde
                                  // A hidden dependent question still gets a "99" answer, so every
                                  // opcionunica question ends up in respuestas.
                                  respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                                  respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                                  respuesta.setOpcion("99"); //no responde
                                  respuesta.setCodeOpcion("99"); //no responde
                                  respuestas.add(respuesta);
                       }
                            //SI ES OBLIGATORIA ENTONCES SI O SI TENGO Q RESPONDER
                            if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                                // A required single choice counts as answered only when the
                                // selection is not empty and not the placeholder.
                                if ((!seleccion.isEmpty())&&(seleccion!="-Seleccione")) { //ya respondi algo
                                    formulario_valido=true;
                                }else{
                                    // Required is enforced only while the spinner is visible. A
                                    // hidden dependent question passes even with no choice.
                                    if(txt.getVisibility()==View.VISIBLE){//solo si es visible sugiero responder

                                        formulario_valido=false;
                                        Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                        //cancelo la llamada del for - para de hacer la captura del formulario
                                        break;
                                    }else{//si no es visible no es obligatoria
                                        formulario_valido=true;
                                    }
                                }
                            }else {// no es obligatoria
                            if (!seleccion.isEmpty()) { // si  algo seleeciono//diferente vacio
                                formulario_valido=true;
                            } else {//
                                formulario_valido=true;
                            }
                        }
                    }
                        // Debug trace of the question index and the validity flag after each
                        // single choice question.
                        System.out.println("i "+i+" f "+formulario_valido);
                    }

                    //PREGUNTA OPCION CLASIFICACION
                    else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("clasificacion")) {
                        // Sector question built by generaropcionClasificacion. Its spinner has no
                        // placeholder entry, so some label is always selected.
                        String itemselectspinner ="";
                        Respuesta respuesta = new Respuesta();
                        Spinner txt = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        // COMPRUEBO SI EXISTE EL SPINER DE LA CLASIFICACION
                        if(txt!=null){
                            // The selected label is only read when the spinner exists. Otherwise
                            // itemselectspinner stays empty and the required check below rejects
                            // the question.
                            itemselectspinner = txt.getSelectedItem().toString();
                            formulario_valido=true;
                            respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                            respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                            // Sector labels are split on "-" into code and text like other option
                            // labels.
                            String[] parts = itemselectspinner.split("-");
                            respuesta.setOpcion(parts[1]);
                            respuesta.setCodeOpcion(parts[0]);
                            respuestas.add(respuesta);
                        }
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            // The required check uses the selected text, which is empty only when
                            // the spinner lookup above failed.
                            if (itemselectspinner.isEmpty()) {
                                formulario_valido=false;
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                break;
                            }else{
                                formulario_valido=true;
                            }
                        } else {// no es obligatoria
                            if (!itemselectspinner.isEmpty()) { // si  algo seleeciono//diferente vacio
                                formulario_valido=true;
                            } else {//
                                formulario_valido=true;
                            }
                        }
                    }

                    //RESPUESTA OPCION SOLO UNA OPCION
                   else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("opcionunica2")) {
                        // Radio button variant of single choice. It is read from a RadioGroup with
                        // the question's id_android.
                        String seleccionadoOpcion = "";
                        Respuesta respuesta = new Respuesta();
                        RadioGroup radioGroup = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        View radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                        // A null view means no button is checked, which leaves seleccionadoOpcion
                        // empty for the required check below.
                        if (radioButton != null) {//diferente de null
                            int idx = radioGroup.indexOfChild(radioButton);
                            RadioButton r = (RadioButton) radioGroup.getChildAt(idx);
                            seleccionadoOpcion = r.getText().toString();
                            formulario_valido = true;
                            respuesta.setCabecera_respuestas_id(encuesta.getCabecera().getCabeceraid());
                            respuesta.setPreguntaId(encuesta.getPreguntaList().get(i).getId());
                            // The checked button's label is split into code and text. For example,
                            // "4-Otro" gives codeOpcion "4" and opcion "Otro".
                            String[] parts = seleccionadoOpcion.split("-");
                            respuesta.setOpcion(parts[1]);
                            respuesta.setCodeOpcion(parts[0]);
                            respuestas.add(respuesta);
                        }
                        if (encuesta.getPreguntaList().get(i).getObligatorio() == 1) {
                            // A required question with no checked button is reported and stops the
                            // loop.
                            if (seleccionadoOpcion.isEmpty()) {//vacio
                                formulario_valido = false;
                                Funciones.notificar("Llene el siguiente campo obligatorio - Pregunta Nª " + encuesta.getPreguntaList().get(i).getNumero(), c);
                                //cancelo la llamada del for - para de hacer la captura del formulario
                                break;
                            } else {
                                formulario_valido = true;
                            }
                        }else {// no es obligatoria
                            if (!seleccionadoOpcion.isEmpty()) { // si  algo seleeciono//diferente vacio
                                 formulario_valido=true;
                            } else {//
                                formulario_valido=true;
                            }
                        }
                    }
                }
            }
            //FINAL DEL FOR
            if (formulario_valido) {
                // The header is filled only after every question passed, so a failed validation
                // leaves cabeceras_pregunta with just the location ids.
                Conexion conn = new Conexion(this);
                // The barrio field is always stored as an empty string from this screen.
                cabeceras_pregunta.setBarrio("");
                // The surveyor and supervisor ids are read from Constantes with this activity as
                // context.
                cabeceras_pregunta.setEncuestadorId(Constantes.getID_ENCUESTADOR(this));
                cabeceras_pregunta.setSupervisorId(Constantes.getIdSupervisor(this));
                // fecha and fechaFin are both taken at the moment of saving. fechaInicio comes
                // from input, taken when the screen opened.
                String fecha = PrettyDate.now();
                fechaFin =PrettyDate.now();
                // The last four characters of the PrettyDate text are dropped and a "Z" is
                // appended to form the stored timestamp.
                cabeceras_pregunta.setFecha(fecha.substring(0,fecha.length()-4)+"Z"); // hora actual  del celular
                cabeceras_pregunta.setFechaInicio(input.substring(0,fecha.length()-4)+"Z");// fecha comienzo de la encuesta
                cabeceras_pregunta.setFechaFin(fechaFin.substring(0,fecha.length()-4)+"Z"); //fecha final de la encuesta
                cabeceras_pregunta.setEncuestaId(encuesta.getEncuestaid());// id de la encuesta
                // Parses the coordinate fields. A value that is not a number throws and ends in
                // the catch block with the generic message.
                cabeceras_pregunta.setLatitud(Double.parseDouble(editTextlatitud.getText().toString()));
                cabeceras_pregunta.setLongitud(Double.parseDouble(editTextlongitud.getText().toString()));
                // Saving requires a province, a canton and a parroquia id, and also both
                // coordinates nonzero. A device still at the default "0" coordinates is refused
                // here.
                if (cabeceras_pregunta.getProvinciaId() != 0 && cabeceras_pregunta.getParroquiaId() != 0 && cabeceras_pregunta.getCantonId() != 0 && cabeceras_pregunta.getLongitud() != 0.0 && cabeceras_pregunta.getLatitud() != 0.0) {
                    // Header and answers are written together. Afterwards the screen moves to the
                    // survey list and finishes, so bandera_button is never reset on success.
                    conn.insertarEncuestaDatosCabeceras(cabeceras_pregunta, respuestas);
                    Funciones.mostrarMensajeToast(getApplicationContext(), "Se guardo correctamente la encuesta:\n");
                    Intent intent = new Intent(this, ListaEncuestasActivity.class);
                    startActivity(intent);
                    this.finish();
                } else {
                    // Each missing location level gets its own notice, so a user who picked
                    // nothing sees three messages.
                    if (cabeceras_pregunta.getProvinciaId() == 0 || cabeceras_pregunta.getParroquiaId() == 0 || cabeceras_pregunta.getCantonId() == 0) {
                        if(cabeceras_pregunta.getProvinciaId() == 0) {
                            Funciones.notificar("Seleccione una Provincia",c);
                        }
                        if(cabeceras_pregunta.getCantonId() == 0) {
                            Funciones.notificar("Seleccione un Cantón",c);
                        }
                        if(cabeceras_pregunta.getParroquiaId() == 0) {
                            Funciones.notificar("Seleccione una Parroquia",c);
                        }
                     }
                    // The GPS notice appears only when both coordinates are zero, while the save
                    // check above refuses the save if either one is zero.
                    if (cabeceras_pregunta.getLatitud() == 0.0 && cabeceras_pregunta.getLongitud() == 0.0) {
                        Funciones.notificar("GPS(Latitud y Longitud invalida)", c);
                     }
                    // Reopens the save button after a refused save so the user can fix the
                    // location data and try again.
                    bandera_button=0;
                }
            } else {
                // Reopens the save button after a validation failure; the notice has already been
                // shown inside the loop.
                bandera_button=0;
             }
            // Closes the progress dialog for both the saved and the refused paths.
            progressDialog.dismiss();
        }catch (Exception e){
            // Any failure, such as a missing view, an option label without "-" or a bad
            // coordinate, ends here with one generic toast and the button reopened.
            e.printStackTrace();
            progressDialog.dismiss();
            Funciones.mostrarMensajeToast(getApplicationContext(), "Ingrese correctamente los datos: \n ");
            bandera_button=0;
        }
    }
    /**
     * Wires conditional visibility between single choice spinners and must run after
     * generarEncuesta, because it finds spinners by their ids. For each opcionunica question that
     * names a condition question, it listens to the condition question's spinner. It shows this
     * question's spinner and container when the chosen label's text part equals the configured
     * option, and hides them otherwise. The other question types have empty branches and get no
     * listener.
     */
    public void generarMethodsSpiner() {
        for (int i = 0; i < encuesta.getPreguntaList().size(); i++) {
            // Questions with no tipo are skipped because toLowerCase on a null tipo would throw.
            if ((encuesta.getPreguntaList().get(i).getTipo() != null)) {
                // These types need no selection listener; the empty branches only keep them out of
                // the opcionunica handling.
                if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("texto")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("telefono")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("email")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("doble")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("matrizlikert")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("optionmultiple")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("numero")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("fecha")) {
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("opcionunica")) {
                    //AHORA TODAS LAS QUE SON OPCION UNICA TENDRAN ACCION CON OTRA FUNCION

                    int spinner_id_question_no_depende = encuesta.getPreguntaList().get(i).getPreguntaIdCondicion();//RECUPERO EL ID DE LA PREGUNTA EL

                    // The option text that the condition question must show for this question to
                    // be displayed.
                    String opcion_preg_no_depende = encuesta.getPreguntaList().get(i).getOpcionCodicionMostrar();//OPCION DE LA PREG  NO DEPENDE
                    // Equals the pregunta id, as set by generarEncuesta. Adding contadorIdsAndroid
                    // gives the container id.
                    int id_android = encuesta.getPreguntaList().get(i).getId_android();//ID DE LA PREGUNTAY

                    // A condition id of 0 means the question is always shown and needs no
                    // listener.
                    if(spinner_id_question_no_depende==0){// opcion unica normal sin preguntasy opciones de dependencia
                    }else{
                        // The condition question's spinner is found through its container and then
                        // its own id, the same two-step scheme used by generaropcionUnica2.
                        Spinner spinner = this.findViewById(contadorIdsAndroid + spinner_id_question_no_depende).findViewById(spinner_id_question_no_depende);
                        // The whole block (label and spinner) of the dependent question, hidden
                        // together with its spinner.
                        LinearLayout linearLayout = this.findViewById(contadorIdsAndroid + id_android);
                        // The dependent spinner itself. guardarFormulario checks its visibility to
                        // decide between the user's choice and the "99" no-answer code.
                        Spinner spinerSon = this.findViewById(contadorIdsAndroid + id_android).findViewById(id_android);

                        // The listener compares the text after "-" with the configured option. The
                        // placeholder "-Seleccione" splits into "" and "Seleccione", so index 1
                        // exists even before a real choice is made.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position_selected, long id) {
                                // la pregunta hija solo se muestra si el padre tiene la opcion de condicion
                                if (spinner.getSelectedItem().toString().split("-")[1].equals(opcion_preg_no_depende)) {
                                    // The condition is met, so both the container and the spinner
                                    // are shown, and the required check in guardarFormulario
                                    // applies again.
                                    spinerSon.setVisibility(View.VISIBLE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    // INVISIBLE keeps the space the block occupies in the layout;
                                    // only the contents disappear.
                                    spinerSon.setVisibility(View.INVISIBLE);
                                    linearLayout.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }

                        });
                    }
                } else {
                    // Clasificacion spinners get their listener inside generaropcionClasificacion
                    // instead, so nothing is attached here.
                    if(encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("clasificacion")){
                           //ENCONTRE EL CASO DE UN SPINER DE CLASIFICACION
                    }
                }
            }
        }
    } // method generarMethodsSpiner
    /**
     * Builds the whole form from the pregunta list in list order, after clearing previous views.
     * For each type it writes the pregunta id into id_android, which guardarFormulario and
     * actualizarEncuesta later use for lookups, and calls the matching generator. Each generator
     * appends one block to linearLayoutEncuesta. A clasificacion question changes
     * POSEE_CLASIFICACION and SECTOR_ELEGIDO, which affects only the choice questions built after
     * it.
     */
    public void generarEncuesta() {
        // Clearing first means calling this again rebuilds the form without duplicate blocks or
        // duplicate ids.
        linearLayoutEncuesta.removeAllViews();// Limpio todos los hijos
        for (int i = 0; i < encuesta.getPreguntaList().size(); i++) {
            if ((encuesta.getPreguntaList().get(i).getTipo() != null)) {
                // Informativo entries are plain text with no input. guardarFormulario skips them.
                if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("informativo")) {
                    // pregunta 0 texto informativo
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // Informative blocks print the pregunta's texto field, not its pregunta field.
                    generarInformativa(encuesta.getPreguntaList().get(i).getTexto(), encuesta.getPreguntaList().get(i).getId(),encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("texto")) {
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // Only free text questions pass their autocompletado flag and categorias, so
                    // only they can get a dictionary-backed autocomplete field.
                    generarPreguntaAbierta(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getId(), encuesta.getPreguntaList().get(i).getAutocompletado(), encuesta.getPreguntaList().get(i).getCategorias(),encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("telefono")) {
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // Phone fields reuse the free text builder with autocomplete off (0) and no
                    // categories.
                    generarPreguntaAbierta(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getId(), 0, "",encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("email")) {
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // Email fields are built the same way as phone fields.
                    generarPreguntaAbierta(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getId(), 0, "",encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("doble")) {
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // The characteristic text supplies the two option labels, split on "_" by
                    // stringToArrayCaracteristicas.
                    generarDoble(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getCaracteristica(), encuesta.getPreguntaList().get(i).getId(),encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("matrizlikert")) {
                    // A matrix needs its row questions, which come from a separate Conexion query
                    // keyed by the parent id.
                    Conexion con = new Conexion(this);
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // The matrix statement is shown in upper case as a header with no input of its
                    // own.
                    generarTexto(encuesta.getPreguntaList().get(i).getPregunta().toUpperCase(),encuesta.getPreguntaList().get(i).getNumero());
                    // The rows belonging to this parent question, each rendered as its own
                    // RadioGroup below the header.
                    List<Pregunta> preguntasMatriz = con.consultarPreguntasLikert(encuesta.getPreguntaList().get(i).getId());// id padre
                    for (int j = 0; j < preguntasMatriz.size(); j++) {
                        // Each row's RadioGroup gets the row's pregunta id, which
                        // guardarFormulario later finds through the row entry in the main list.
                        generaropcionLikert(preguntasMatriz.get(j).getPregunta(), preguntasMatriz.get(j).getOpciones(), preguntasMatriz.get(j).getId());
                        //  Cargando ID ANDROID EN EL OBJETO PREGUNTA GENERAL
                        for (int k = 0; k < encuesta.getPreguntaList().size(); k++) {
                            // Copies the row id into the matching entry of the main pregunta list,
                            // since guardarFormulario reads rows from that list and not from
                            // preguntasMatriz.
                            if (encuesta.getPreguntaList().get(k).getId() == preguntasMatriz.get(j).getId()) {
                                encuesta.getPreguntaList().get(k).setId_android(preguntasMatriz.get(j).getId());
                            }
                        }
                    }
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("optionmultiple")) {
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    generarOpcionMultiple(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getOpciones(), encuesta.getPreguntaList().get(i).getId(),encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("numero")) {
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // Numeric questions are built inside a container with id pregunta id +
                    // contadorIdsAndroid.
                    generarPreguntaANumero(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getId(),encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("fecha")) {
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());
                    // Date questions are built the same way, with the field prefilled with today's
                    // date.
                    generarPreguntaAFecha(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getId(),encuesta.getPreguntaList().get(i).getNumero());
                } else if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("opcionunica")) {//OPCION UNICA
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());//ES NECESARIO PARA COMULGAR CON ID ANDROID
                    // Single choice questions become spinners, whose first entry is the
                    // "-Seleccione" placeholder.
                    generaropcionUnica2(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getOpciones(), encuesta.getPreguntaList().get(i).getId(),encuesta.getPreguntaList().get(i).getNumero());
                } else if(encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("clasificacion")){
                    //DENTRO DE ESTA EXISTE UNA PREGUNTA ESPECIAL QUE SOLO SI DETECTA CLACIFICACION ENTONCES APLICARA
                    //PARA L ALTERACION DE LAS OPCIONES.
                    encuesta.getPreguntaList().get(i).setId_android(encuesta.getPreguntaList().get(i).getId());//ES NECESARIO PARA COMULGAR CON ID ANDROID
                    // From here on, every opcionunica and optionmultiple question built later gets
                    // its options filtered by sector.
                    POSEE_CLASIFICACION=true;
                    // The clasificacion options are parsed as code and label pairs; only the
                    // labels are kept.
                    List<String> listCondiciones=stringToArray(encuesta.getPreguntaList().get(i).getOpciones());
                    if(!listCondiciones.isEmpty()){
                        // The default sector is the first label, matching the spinner's initial
                        // selection. With no options, SECTOR_ELEGIDO keeps its previous value.
                        this.SECTOR_ELEGIDO=listCondiciones.get(0);
                    }
                      // The sector spinner's listener calls actualizarEncuesta, which refilters
                      // every choice question when the user changes the sector.
                      generaropcionClasificacion(encuesta.getPreguntaList().get(i).getPregunta(), encuesta.getPreguntaList().get(i).getOpciones(), encuesta.getPreguntaList().get(i).getId(),encuesta.getPreguntaList().get(i).getNumero());
                }
            }
        }
    }

    /**
     * Splits a "_" separated string into its first two tokens, label first. For example, "Si_No"
     * gives ["Si", "No"]. With fewer than two tokens nextToken throws NoSuchElementException, and
     * any tokens after the second are ignored.
     */
    public List<String> stringToArrayCaracteristicas(String cadena) {
        //Nunca le pasen valores nulos si no rompe la app
        StringTokenizer cadena_caracteristica = new StringTokenizer(cadena, "_");
        List<String> opcion = new ArrayList<>();
        String valor_opcion="";
        String etiqueta="";
        // Leading and trailing spaces are trimmed, so "Si _ No" also gives ["Si", "No"].
        etiqueta=cadena_caracteristica.nextToken().trim();
        valor_opcion=cadena_caracteristica.nextToken().trim();
        opcion.add(etiqueta);
        opcion.add(valor_opcion);
        return opcion;
    }
    /**
     * Reads a delimited list of value and label pairs and returns only the labels, in order. For
     * example, the tokens "1", "1-Si", "2", "2-No" give ["1-Si", "2-No"]. StringTokenizer skips
     * empty tokens, so repeated delimiters do not create empty options.
     */
    public List<String> stringToArray(String cadena) {
        //Nunca le pasen valores nulos si no rompe la app
        StringTokenizer cadena_opciones = new StringTokenizer(cadena, Constantes.DELIMITADOR_OPCIONES_PREGUNTA);
        List<String> opcion = new ArrayList<>();
        String valor_opcion="";
        String etiqueta="";
        // An odd trailing token has no partner and is dropped. For example, 5 tokens give 2 pairs.
        int total_pares = cadena_opciones.countTokens()/2;
        for (int i=0;i<total_pares;i++)
        {
            // The first token of each pair is read only to advance the tokenizer; its value is not
            // used.
            valor_opcion=cadena_opciones.nextToken().trim();
             etiqueta=cadena_opciones.nextToken().trim();
            opcion.add(etiqueta);
        }
        return opcion;
    }
 /**
  * Same pair parsing as stringToArray, but the list starts with "-Seleccione". guardarFormulario
  * and the dependency listener both rely on that exact text to recognize the placeholder.
  */
 public List<String> stringToArrayOpcionUnica(String cadena) {
        //Nunca le pasen valores nulos si no rompe la app
        StringTokenizer cadena_opciones = new StringTokenizer(cadena, Constantes.DELIMITADOR_OPCIONES_PREGUNTA);
        List<String> opcion = new ArrayList<>();
        // The leading "-" makes split("-") yield ["", "Seleccione"], so the code that reads index
        // 1 does not fail on the placeholder.
        opcion.add("-Seleccione");
        String valor_opcion="";
        String etiqueta="";
        int total_pares = cadena_opciones.countTokens()/2;
        for (int i=0;i<total_pares;i++)
        {
            valor_opcion=cadena_opciones.nextToken().trim();
            etiqueta=cadena_opciones.nextToken().trim();
            opcion.add(etiqueta);
        }
        return opcion;
    }
    //ARREGLANDO TIPO DE PREGUNTA OPCION MULTIPLE

    private void generarOpcionMultiple(String enunciado,String opciones,int id,String numero) {
       // Builds a multiple choice block: a numbered label followed by independent radio buttons,
       // one per option. When a sector is active, only the options for that sector are kept. If
       // the filter leaves nothing, the unfiltered list is used instead.
       List<String> lista_opcion_unica = stringToArray(opciones);
       if(POSEE_CLASIFICACION){
        // obtenerOpcionesBarrio returns only the display part of each matching option, with the
        // sector suffix removed.
        lista_opcion_unica = obtenerOpcionesBarrio(SECTOR_ELEGIDO,lista_opcion_unica);
        //aqui inserto opciones segun el tipo de clasificacion que
        //posea
       }
        // Falls back to every option when the sector filter matched none, so the question is never
        // shown empty.
        if(lista_opcion_unica.size()==0){
            lista_opcion_unica = stringToArray(opciones);
        }
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 0, 0, 0);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        //0 sin borde , 3=bordeada
        border.setStroke(0, Color.BLACK); //black border
        // Build.VERSION.SDK_INT 16 is Jelly Bean, where setBackground was added. Older devices
        // need the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        //EXCEPCION PARA JELLY
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText(numero+".\t"+enunciado);
        this.contador_pregunta++;
        linear.addView(textView);
        // One button per option. For example, 4 filtered options give an array of 4 buttons.
        RadioButton[] rb = new RadioButton[lista_opcion_unica.size()];
        // A plain LinearLayout instead of a RadioGroup lets several options stay checked at the
        // same time.
        LinearLayout rg = new LinearLayout(this);
        rg.setOrientation(LinearLayout.VERTICAL);
        rg.setOrientation(LinearLayout.VERTICAL);
        // The option layout takes the pregunta id. guardarFormulario and actualizarEncuesta find
        // it by id_android, which holds the same value.
        rg.setId(id);
        //recorremos las opciones
        for (int j = 0; j < lista_opcion_unica.size(); j++) {
            rb[j] = new RadioButton(this);
            rb[j].setText(lista_opcion_unica.get(j));
            // A RadioButton on its own does not uncheck when tapped again, so this listener tracks
            // the state through setSelected and flips checked and selected together on every tap.
            rb[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton rb=(RadioButton)v;
                    if (rb.isSelected()) {
                        rb.setChecked(false);
                        rb.setSelected(false);
                    } else {
                        rb.setChecked(true);
                        rb.setSelected(true);
                    }
                }
            });
            rg.addView(rb[j]);
        }
        linear.addView(rg);
        //agregamos el elemento LinearLayout como hijo de contenedorPadre
        linearLayoutEncuesta.addView(linear);
    }

    //Obtengo las opciones de un sector que resida en el mapa
    private List<String> obtenerOpcionesBarrio(String cadena,List<String> lista_opcion_unica) {
        // Filters option labels down to the sector given in cadena. Each label is split once on
        // Constantes.DELIMITADOR_SECTOR: the part before it is what is displayed and the part
        // after it is the sector. Only labels whose trimmed sector equals the trimmed cadena are
        // kept.
        List<String> lista_opciones_filtradas = new ArrayList<>();
        try {
            String opcion="";
            String string_question[] ;
             String etiqueta = "";
            //EL VALOR A BUSCAR SEPARADO POR UN SEPARADOR
            for(String linea : lista_opcion_unica){
                //primera parte es la que vamos a mostrar, la segunda el sector
                string_question = linea.split(Constantes.DELIMITADOR_SECTOR, 2);
                // The display part keeps any spaces it had; only the sector part is trimmed.
                opcion = string_question[0];
                // A label without the sector delimiter has no second part, so this throws. The
                // catch then ends the whole scan and keeps only the matches found before it.
                etiqueta = string_question[1].trim();
                // Matching is exact and case sensitive after trimming. For example, with cadena
                // "Norte", "A|Norte" would match and "A|norte" would not, taking "|" as the
                // delimiter for the example.
                if (etiqueta.equals(cadena.trim())) {
                    lista_opciones_filtradas.add(opcion);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // An empty result tells the callers to fall back to the unfiltered options or to leave the
        // widget as it is.
        return lista_opciones_filtradas;
    }
    /**
     * Builds a two-option question as a RadioGroup. The two labels come from the "_" separated
     * characteristic string, and a third "No contesta" button is added last. guardarFormulario
     * stores the checked button's full text, with no code split.
     */
    public void generarDoble(String enunciado,String opciones,int id,String numero) {
        //creado linear para rellenar el enunciado
        List<String> lista_opcion_unica = stringToArrayCaracteristicas(opciones);
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 0, 0, 0);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        //0 sin borde , 3=bordeada
        border.setStroke(0, Color.BLACK); //black border
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        //EXCEPCION PARA JELLY
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText(numero+".\t"+enunciado);
        this.contador_pregunta++;
        linear.addView(textView);
        // Sized for the parsed labels only. The "No contesta" button is created separately below.
        RadioButton[] rb = new RadioButton[lista_opcion_unica.size()];
        // A RadioGroup allows only one checked button, unlike the multiple choice layout.
        RadioGroup rg = new RadioGroup(this);
        rg.setOrientation(LinearLayout.VERTICAL);
        // The group takes the pregunta id, which matches the id_android that guardarFormulario
        // uses to find it.
        rg.setId(id);
        //recorremos las opciones
        for (int j = 0; j < lista_opcion_unica.size(); j++) {
            rb[j] = new RadioButton(this);
            rb[j].setText(lista_opcion_unica.get(j));
            rg.addView(rb[j]);
        }
        // Always offered as a third choice, so even a required question can be answered with no
        // opinion.
        RadioButton noresponde = new RadioButton(this);
        noresponde.setText("No contesta");
        rg.addView(noresponde); //no contesta;
        linear.addView(rg);
        //agregamos el elemento LinearLayout como hijo de contenedorPadre
        linearLayoutEncuesta.addView(linear);
    }
       /**
        * Builds a single choice spinner inside a container with id pregunta id +
        * contadorIdsAndroid, while the spinner itself gets the pregunta id. This two-level id is
        * what guardarFormulario and generarMethodsSpiner use to find it. The list starts with the
        * "-Seleccione" placeholder and is narrowed by sector when a clasificacion question was
        * built earlier.
        */
       public void generaropcionUnica2(String enunciado,String opciones,int id,String numero) {
        //creado linear para rellenar el enunciado
        List<String> lista_opcion_unica = stringToArrayOpcionUnica(opciones);
        stringToArray(opciones);
         // With a sector active, every entry, placeholder included, goes through
         // obtenerOpcionesBarrio.
         if(POSEE_CLASIFICACION){
             lista_opcion_unica = obtenerOpcionesBarrio(SECTOR_ELEGIDO,lista_opcion_unica);
             //aqui inserto opciones segun el tipo de clasificacion que
             //posea
         }
         // When filtering leaves nothing, the list is rebuilt with stringToArray, which has no
         // placeholder entry.
         if(lista_opcion_unica.size()==0){
             lista_opcion_unica = stringToArray(opciones);
         }
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 0, 0, 0);
        LinearLayout linear = new LinearLayout(this);
        // The container id lets generarMethodsSpiner show or hide the label and spinner together.
        linear.setId(contadorIdsAndroid + id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();

        border.setColor(Color.TRANSPARENT);

        border.setStroke(1, Color.BLACK); //black border with full opacity
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText(numero+".\t"+enunciado);
        this.contador_pregunta++;
        linear.addView(textView);
        // The adapter holds the final option list. The first entry is selected initially, so it is
        // what guardarFormulario reads if the user never touches the spinner.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,lista_opcion_unica);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(this);
        // The spinner's own id equals the pregunta id, found through the container by the two-step
        // lookup.
        spinner.setId(id);
        spinner.setAdapter(adapter);
        paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 40, 0, 0);
        spinner.setLayoutParams(paramsLinear);
        // The custom spinner background is only applied from API 16 (Jelly Bean) upward.
        if (Build.VERSION.SDK_INT >= 16) {
            spinner.setBackgroundResource(R.drawable.spinner_background);
        }
        //EXCEPCION PARA JELLY
        linear.addView(spinner);
        //agregamos el elemento LinearLayout como hijo de contenedorPadre
        linearLayoutEncuesta.addView(linear);
    }
    /**
     * Builds the sector (clasificacion) spinner from the option labels, with no placeholder. Its
     * listener records the picked label in SECTOR_ELEGIDO and calls actualizarEncuesta, so
     * changing the sector refilters the options of every single and multiple choice question at
     * once.
     */
    public void generaropcionClasificacion(String enunciado,String opciones,int id,String numero) {
        // Only the labels of the value and label pairs become spinner entries.
        List<String> lista_opcion_unica = stringToArray(opciones);
        stringToArray(opciones);
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 0, 0, 0);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        //black border with full opacity
        border.setStroke(1, Color.BLACK);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText(numero+".\t"+enunciado);
        this.contador_pregunta++;
        linear.addView(textView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lista_opcion_unica);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(this);
        // The spinner takes the pregunta id, which guardarFormulario finds through the question's
        // id_android.
        spinner.setId(id);

        spinner.setAdapter(adapter);
        paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 40, 0, 0);
        spinner.setLayoutParams(paramsLinear);
        if (Build.VERSION.SDK_INT >= 16) {
            spinner.setBackgroundResource(R.drawable.spinner_background);
        }
        //EXCEPCION PARA JELLY
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the label exactly as displayed, which obtenerOpcionesBarrio then compares
                // with each option's trimmed sector part.
                SECTOR_ELEGIDO=adapterView.getItemAtPosition(i).toString();
                // Rebuilds the choice widgets right away, so options checked earlier in a
                // refreshed multiple choice question are lost.
                actualizarEncuesta();//refresco las opciones segun el sector elegido
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        linear.addView(spinner);
        //agregamos el elemento LinearLayout como hijo de contenedorPadre

        linearLayoutEncuesta.addView(linear);
        Log.i("pregunta_spinner_creada", "true");
    }
    
    /**
     * Re-applies the sector filter to every single choice spinner and multiple choice list that is
     * already on screen. It is called from the clasificacion spinner listener after SECTOR_ELEGIDO
     * changes. A question is left untouched when the filter matches none of its options. Replaced
     * lists are built from stringToArray, so refreshed spinners no longer start with the
     * "-Seleccione" placeholder.
     */
    public void actualizarEncuesta(){
        for (int i = 0; i < encuesta.getPreguntaList().size(); i++) {
            contador_id_android++;
            if ((encuesta.getPreguntaList().get(i).getTipo() != null)) {
                if (encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("opcionunica")) {
                    // Starts from every label of the question's options, without the placeholder,
                    // before filtering.
                    List<String> lista_opcion_unica = stringToArray(encuesta.getPreguntaList().get(i).getOpciones());
                    if(POSEE_CLASIFICACION){
                        lista_opcion_unica = obtenerOpcionesBarrio(SECTOR_ELEGIDO,lista_opcion_unica);
                    }
                    // An empty filtered list leaves the spinner with its current adapter instead
                    // of clearing it.
                    if(lista_opcion_unica.size()>0){
                    // Looks the spinner up by id_android directly from the activity root instead
                    // of going through its container.
                    Spinner spinner = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lista_opcion_unica);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter replaces the old options, and the spinner's selection starts
                    // again from its first entry.
                    spinner.setAdapter(adapter);
                        }
                }else if(encuesta.getPreguntaList().get(i).getTipo().toLowerCase().equals("optionmultiple")){
                    List<String> lista_opcion_unica = stringToArray(encuesta.getPreguntaList().get(i).getOpciones());
                    if(POSEE_CLASIFICACION){
                        lista_opcion_unica = obtenerOpcionesBarrio(SECTOR_ELEGIDO,lista_opcion_unica);
                    }
                    if(lista_opcion_unica.size()>0){
                        RadioButton[] rb = new RadioButton[lista_opcion_unica.size()];
                        // The option layout built by generarOpcionMultiple, found by its pregunta
                        // id.
                        LinearLayout rg = this.findViewById(encuesta.getPreguntaList().get(i).getId_android());
                        // Every old button is removed before the filtered ones are added, so
                        // earlier checks are discarded.
                        rg.removeAllViews();
                        //recorremos las opciones
                        for (int j = 0; j < lista_opcion_unica.size(); j++) {
                            rb[j] = new RadioButton(this);
                            rb[j].setText(lista_opcion_unica.get(j));
                            // The same tap toggle as in generarOpcionMultiple, needed again
                            // because these are new RadioButton objects.
                            rb[j].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RadioButton rb=(RadioButton)v;
                                    if (rb.isSelected()) {
                                        rb.setChecked(false);
                                        rb.setSelected(false);
                                    } else {
                                        rb.setChecked(true);
                                        rb.setSelected(true);
                                    }
                                }
                            });
                            rg.addView(rb[j]);
                        }
                    }
                }
            }
        }

    }
    /**
     * Builds a single choice question as a vertical RadioGroup with the pregunta id. Unlike the
     * other builders, it numbers the label with contador_pregunta instead of the pregunta's
     * numero.
     */
    public void generaropcionUnica(String enunciado,String opciones,int id) {
        //creado linear para rellenar el enunciado
        List<String> lista_opcion_unica = stringToArray(opciones);
        stringToArray(opciones);
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 0, 0, 0);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        //0 sin borde , 3=bordeada
        border.setStroke(0, Color.BLACK); //black border
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        //EXCEPCION PARA JELLY
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        // The printed number is the counter's value before the increment just below. For example,
        // a counter at 5 prints "5." and then becomes 6.
        textView.setText(contador_pregunta+".\t"+enunciado);
        this.contador_pregunta++;
        linear.addView(textView);
        RadioButton[] rb = new RadioButton[lista_opcion_unica.size()];
        // A RadioGroup keeps at most one option checked.
        RadioGroup rg = new RadioGroup(this);
        rg.setOrientation(LinearLayout.VERTICAL);
        rg.setOrientation(LinearLayout.VERTICAL);
        rg.setId(id);
        //recorremos las opciones
        for (int j = 0; j < lista_opcion_unica.size(); j++) {
            rb[j] = new RadioButton(this);
            rb[j].setText(lista_opcion_unica.get(j));
            rg.addView(rb[j]);
        }
        linear.addView(rg);
        //agregamos el elemento LinearLayout como hijo de contenedorPadre
        linearLayoutEncuesta.addView(linear);
    }

    /**
     * Builds a Likert row as a horizontal block: the statement text next to a RadioGroup of the
     * option labels, with the group taking the given id. The numero parameter is not printed.
     */
    public void generarLikert(String enunciado,String opciones,int id,String numero) {
        List<String> lista_opcion_unica = stringToArray(opciones);
        stringToArray(opciones);
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linear = new LinearLayout(this);
        // Horizontal orientation puts the statement and the option group side by side, unlike the
        // vertical generaropcionLikert.
        linear.setOrientation(LinearLayout.HORIZONTAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        //0 sin borde , 3=bordeada
        border.setStroke(0, Color.BLACK); //black border
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        //EXCEPCION PARA JELLY
        TextView textView = new TextView(this);
        textView.setText(enunciado);
        linear.addView(textView);
        RadioButton[] rb = new RadioButton[lista_opcion_unica.size()];
        RadioGroup rg = new RadioGroup(this);
        rg.setOrientation(LinearLayout.VERTICAL);
        rg.setOrientation(LinearLayout.VERTICAL);
        rg.setId(id);
        //recorremos las opciones
        for (int j = 0; j < lista_opcion_unica.size(); j++) {
            rb[j] = new RadioButton(this);
            rb[j].setText(lista_opcion_unica.get(j));
            rg.addView(rb[j]);
        }
        linear.addView(rg);
        //agregamos el elemento LinearLayout como hijo de contenedorPadre
        linearLayoutEncuesta.addView(linear);
    }

    /**
     * Builds one matrix row: the row's statement above a vertical RadioGroup of its option labels.
     * The group's id is the row's pregunta id, which guardarFormulario uses to read the checked
     * option. Rows are not numbered and do not change contador_pregunta.
     */
    public void generaropcionLikert(String enunciado,String opciones,int id) {
              List<String> lista_opcion_unica = stringToArray(opciones);
        stringToArray(opciones);
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLinear.setMargins(0, 0, 0, 0);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Smaller vertical margins than other blocks keep the rows of one matrix close together
        // under their header.
        params.setMargins(0, 10, 0, 10);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        //0 sin borde , 3=bordeada
        border.setStroke(0, Color.BLACK); //black border
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        TextView textView = new TextView(this);
        // No text color is set here, so the statement uses the TextView default rather than the
        // black used by numbered questions.
        textView.setText(enunciado);
        linear.addView(textView);
        RadioButton[] rb = new RadioButton[lista_opcion_unica.size()];
        RadioGroup rg = new RadioGroup(this);
        rg.setOrientation(LinearLayout.VERTICAL);
        rg.setOrientation(LinearLayout.VERTICAL);
        // The group id must equal the row's id_android, which generarEncuesta copies from the same
        // pregunta id.
        rg.setId(id);
        //recorremos las opciones
        for (int j = 0; j < lista_opcion_unica.size(); j++) {
            rb[j] = new RadioButton(this);
            rb[j].setText(lista_opcion_unica.get(j));
            rg.addView(rb[j]);
        }
        linear.addView(rg);
        //agregamos el elemento LinearLayout como hijo de contenedorPadre
        linearLayoutEncuesta.addView(linear);
    }

    /**
     * Adds a numbered header with no input, used for the matrix statement. It still increments
     * contador_pregunta like the numbered question builders.
     */
    public void generarTexto(String enunciado,String numero) {
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 10);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setText(enunciado);
        textView.setTextColor(Color.BLACK);
        // Overwrites the text set two lines above, so the header shows the numero prefix followed
        // by the statement.
        textView.setText(numero+".\t"+enunciado);

        this.contador_pregunta++;
        linear.addView(textView);
        linearLayoutEncuesta.addView(linear);
    }

    /* generar Pregunta de tipo fecha*/
    public void generarPreguntaAFecha(String enunciado,int id,String numero) {
        // Builds a date question: a numbered label and an EditText with the pregunta id, prefilled
        // with today's date from Funciones, inside a container with id pregunta id +
        // contadorIdsAndroid.
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        // The container id follows the same offset scheme as the other input questions.
        linear.setId(contadorIdsAndroid+id);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        border.setStroke(0, Color.BLACK); //black border
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        //EXCEPCION PARA JELLY
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText(numero+".\t"+enunciado);
        this.contador_pregunta++;
        linear.addView(textView);
        EditText textLibre = new EditText(this);
        textLibre.setId(id);
        // Prefilling means the answer is today's date unless the user edits it, and a required
        // date passes without any input.
        textLibre.setText(Funciones.datetoString(Funciones.getCurrentDate()));

        //nos permite crear mensaje dentro de editext
        textLibre.setHint("año/mes/dia");
        // le asigno tipo de texto posible
        textLibre.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
        linear.addView(textLibre);
        linearLayoutEncuesta.addView(linear);
    }

    /**
     * Builds a numeric question: a numbered label and an EditText with the pregunta id that only
     * accepts number input, inside a container with id pregunta id + contadorIdsAndroid.
     * guardarFormulario reads it back through that container.
     */
    public void generarPreguntaANumero(String enunciado,int id,String numero) {
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linear = new LinearLayout(this);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        // Without this container id, the two-step lookup for numero answers in guardarFormulario
        // would not find the field.
        linear.setId(contadorIdsAndroid+id);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        border.setStroke(0, Color.BLACK); //black border
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        //EXCEPCION PARA JELLY
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText(numero+".\t"+enunciado);
        this.contador_pregunta++;
        linear.addView(textView);
        EditText textLibre = new EditText(this);
        // The input field takes the pregunta id, found inside the container in the second lookup
        // step.
        textLibre.setId(id);
        //nos permite crear mensaje dentro de editext
        textLibre.setHint("Respuesta");
        // le asigno tipo de texto posible
        textLibre.setInputType(InputType.TYPE_CLASS_NUMBER);
        linear.addView(textLibre);
        linearLayoutEncuesta.addView(linear);
    }

    /**
     * Returns the dictionary entries that Conexion gives for the given value, as an array suitable
     * for an ArrayAdapter. An empty result gives an empty array, which yields no suggestions.
     */
    public String[] getRepuestasAutocompletar(String valor) {
        Conexion con = new Conexion(this);
        List<String> lista_nombres = new ArrayList<>();
        lista_nombres = con.consultarDiccionario(valor);
        // Sizing the array to the list lets toArray fill it in place instead of allocating another
        // one.
        String[] array = lista_nombres.toArray(new String[lista_nombres.size()]);/*transformo la lista en array*/
        return array;
    }

    /**
     * Reloads the canton spinner for the province id given as text, with a "Seleccione" header
     * first. The new adapter replaces every canton shown before.
     */
    private void obtenerArg(String posicion) {
        ArrayList<String> cantones = completComboCant(posicion);
        ArrayAdapter<String> comboAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cantones);
        comboCant.setAdapter(comboAdapter);
    }

    /**
     * Reloads the parroquia spinner for the canton id given as text, in the same way as the canton
     * reload.
     */
    private void obtenerArgParro(String posicion) {
        ArrayList<String> parroquias = completComboParro(posicion);
        ArrayAdapter<String> comboAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, parroquias);
        comboParro.setAdapter(comboAdapter);
    }

    /**
     * Reads every province and returns the spinner labels, with "Seleccione" first. It also
     * replaces provincias, which the province listener indexes with the spinner position minus
     * one.
     */
    private ArrayList<String> completComboProv() {
        Conexion con = new Conexion(this);
        provincias = con.consultarProvincias();
        listProvincias = new ArrayList<>();
        // The header entry takes position 0, which all three location listeners treat as "no
        // choice".
        listProvincias.add("Seleccione");
        for (int i = 0; i < provincias.size(); i++) {
            // The province label shown is its categoriaid value, and the order matches provincias
            // exactly.
            listProvincias.add(provincias.get(i).getCategoriaid());
        }
        Log.i("alerta", listProvincias.toString());
        return listProvincias;
    }

    /**
     * Reads the cantons of one province into cantones and returns their labels after a
     * "Seleccione" header. The same one-position shift applies as for provinces.
     */
    private ArrayList<String> completComboCant(String pos) {
        Conexion con = new Conexion(this);
        cantones = con.consultarCantones(pos);
        listCantones = new ArrayList<>();
        listCantones.add("Seleccione");
        for (int i = 0; i < cantones.size(); i++) {
            listCantones.add(cantones.get(i).getCategoriaid());
        }
        Log.i("cantones", listCantones.toString());
        return listCantones;
    }

    /**
     * Reads the parroquias of one canton into parroquias and returns their names after a
     * "Seleccione" header, so position p maps to parroquias.get(p - 1).
     */
    private ArrayList<String> completComboParro(String pos) {
        Conexion con = new Conexion(this);
        parroquias = con.consultarParroquias(pos);
        listParroquias = new ArrayList<>();
        listParroquias.add("Seleccione");
        for (int i = 0; i < parroquias.size(); i++) {
            Log.i("parroquia", parroquias.get(i).getNombre());
            // Parroquias display their nombre, while provinces and cantons display categoriaid.
            listParroquias.add(parroquias.get(i).getNombre());
        }
        Log.i("parroquias", listParroquias.toString());
        return listParroquias;
    }

    //Genero pregunta de tipo abierta
    public void generarPreguntaAbierta(String label,int id,int auto,String categorias,String numero){
        // Builds a free text question inside a container with id pregunta id + contadorIdsAndroid.
        // With auto equal to 1, the field is a MultiAutoCompleteTextView fed from the dictionary
        // for the given categories; otherwise it is a plain EditText. Both get the pregunta id, so
        // guardarFormulario can read either one as an EditText.
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linear = new LinearLayout(this);
        // Text questions are read back through this container id, so it must follow the same
        // offset as in guardarFormulario.
        linear.setId(contadorIdsAndroid+id);
        // asigno los atributos al LinearLayout
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        linear.setLayoutParams(params);
        //usamos la orientacion vertical
        linear.setOrientation(LinearLayout.VERTICAL);
        // Creacion de formato con el color negro todos los cuadros
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); //white background
        //0 sin borde , 3=bordeada
        border.setStroke(0, Color.BLACK); //black border
        if (Build.VERSION.SDK_INT < 16) {
            linear.setBackgroundDrawable(border);
        } else {
            linear.setBackground(border);
        }
        //EXCEPCION PARA JELLY
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setText(numero+".\t"+label);
        contador_pregunta++;
        linear.addView(textView);
        // Only 1 turns autocomplete on; telefono and email always pass 0.
        if(auto==1){
            // The categories are wrapped in parentheses before the dictionary lookup. For example,
            // "a,b" is sent as "(a,b)".
            String[] nombres=getRepuestasAutocompletar("("+categorias+")");
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.select_list,nombres);
            // MultiAutoCompleteTextView lets several dictionary entries be chosen in one field,
            // separated by the tokenizer set below.
            MultiAutoCompleteTextView textView2 = new MultiAutoCompleteTextView(this);
            textView2.setId(id);
            textView2.setAdapter(adapter);
            // A threshold of 1 shows suggestions after the first typed character.
            textView2.setThreshold(1);
            textView2.setTextColor(Color.BLACK);
            // The comma tokenizer restarts suggestions after each comma, so "x, y" gets
            // suggestions for "y" too.
            textView2.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
            linear.addView(textView2);
        }else{
            // The plain field has only a hint and no input type restriction.
            EditText textLibre = new EditText(this);
            textLibre.setId(id);
            //nos permite crear mensaje dentro de editext
            textLibre.setHint("Respuesta");
            linear.addView(textLibre);
        }
        linearLayoutEncuesta.addView(linear);
    }
    //Genero la pregunta informativa de cada encuesta
    public void generarInformativa(String texto,int id,String numero){
        // Adds an informative text block with no input. The TextView takes the pregunta id, but
        // guardarFormulario never reads it.
        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linear = new LinearLayout(this);
        //usamos la orientacion horizontal
        linear.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        // The id equals the pregunta id, like the input widgets, so it shares the same id space as
        // the other questions.
        textView.setId(id);
        textView.setText(texto);
        linear.addView(textView);
        linearLayoutEncuesta.addView(linear);
    }

    //Boton para obtener la ubicacion
    public void obtenerubicacion(View view){
        // Click handler for the location button; it repeats the same steps as the automatic
        // request in onCreate.
        obtenerubicacionGPS();
    }

    /***** PARTE PARA latitud y longitud o gps **************/
    public void obtenerubicacionGPS(){
        // Asks for fine location each time. The rest of the method runs right away, without
        // waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the user is sent toward the location settings. The screen then opens the
        // survey list and finishes, so this survey must be reopened once GPS is on.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)==false){
            buildAlertMessageNoGps();//enviare al gps- obligado
            // Leaves the form at once, so the settings dialog above is shown over a finishing
            // activity.
            startActivity(new Intent(this, ListaEncuestasActivity.class));
            finish();
        }else  if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            //  Ya tengo habilitado el gps entonces.
             getLocation();
        }
        // Copies whatever coordinates are known now, which is "0" if getLocation found no last
        // known fix or was not reached.
        editTextlatitud.setText(lattitude);
        editTextlongitud.setText(longitude);
    }

    /**
     * Asks the user to turn GPS on. "Si" opens the system location settings, and "No" only closes
     * the dialog. The dialog cannot be dismissed with back or an outside tap.
     */
    protected void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) forces the user to choose one of the two buttons.
        builder.setMessage("Por favor activa tu conexion GPS")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // abre la configuracion de ubicacion del dispositivo
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Long toast with a "Mensaje: " prefix, used here to report the coordinates found.
     */
    public void notificacionToast(String mensaje ,Context c){
        Toast.makeText(c, "Mensaje: "+mensaje, Toast.LENGTH_LONG).show();
    }

    /**
     * Location updates are requested with this activity as listener, but they are ignored. The
     * coordinates are set only from last known fixes inside getLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Fills lattitude and longitude from the last known location of the network provider, then
     * GPS, then passive, taking the first one that is not null. It first asks for fresh fixes,
     * which may update the providers' last known values for a later press of the location button.
     * If neither fine nor coarse permission is granted, it only asks for fine location and leaves
     * the coordinates unchanged.
     */
    private void getLocation() {
        // Either permission is enough to go on; fine is requested only when both are missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
        else {
            // Medium accuracy lets the system pick a provider for the single update without
            // requiring GPS.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
            locationManager = (LocationManager)this.getSystemService(LOCATION_SERVICE);
            // A single fix through the chosen provider, delivered to the empty onLocationChanged
            // on the main looper, since the looper argument is null.
            locationManager.requestSingleUpdate(criteria, this,null);
            // Continuous GPS updates with no minimum time or distance. onDestroy removes them.
            locationManager
                    .requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            0, 0,  this);
            // Read right after the requests, so these are fixes cached before this call and may be
            // old or missing.
            Location location1 = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location location2 = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location location3 = locationManager
                    .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            // Network is tried first, so its fix wins even when a GPS fix is also cached.
            if (location1 != null) {
                double latitude = location1.getLatitude();
                double longitude = location1.getLongitude();
                lattitude= String.valueOf(latitude);
                // this. is needed because the local double named longitude hides the field of the
                // same name.
                this.longitude=String.valueOf(longitude);
                notificacionToast("Tu ubicacion es " + "\nLatitud = "+ lattitude
                                + "\nLongitud = " + this.longitude,
                        getApplicationContext());
            } else  if (location2 != null) {
                double latitude = location2.getLatitude();
                double longitude = location2.getLongitude();
                lattitude= String.valueOf(latitude);
                this.longitude=String.valueOf(longitude);
                notificacionToast("Tu ubicacion es " + "\nLatitud = "+ lattitude
                                + "\nLongitud = " + this.longitude,
                        getApplicationContext());
            }else  if (location3 != null) {
                double latitude = location3.getLatitude();
                double longitude = location3.getLongitude();
                lattitude= String.valueOf(latitude);
                this.longitude=String.valueOf(longitude);
                notificacionToast("Your current location is" + "\nLatitud = " + lattitude+ "\nLongitud = " + this.longitude,
                        getApplicationContext());
            }else {
                // Neither provider had a cached fix, so both coordinates stay at their previous
                // values, "0" on first use, and saving will be refused.
                Toast makeText = Toast.makeText(this, "No se pudo obtener la ubicacion", Toast.LENGTH_SHORT);
                makeText.show();
            }
        }
    }

    /** Stops the GPS updates that getLocation requested for this screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is only assigned in obtenerubicacionGPS and getLocation, so it can still
        // be null if the activity is destroyed before either one runs.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Empty; the multiple choice views come from generarOpcionMultiple, called by generarEncuesta.
     */
    public void generarPreguntaOpcionMultiple() {
    }
    /**
     * Empty; matrix rows are built by generaropcionLikert under a header from generarTexto.
     */
    public void generarPreguntaEscalaLikert() {}

}
