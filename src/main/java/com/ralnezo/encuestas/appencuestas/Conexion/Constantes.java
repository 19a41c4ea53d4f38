/*
 * Holds the app's fixed settings, server links and separators as mutable statics, plus getters
 * that read the stored user record through Funciones.cargarDatos. The links are built once, when
 * the class first loads, by joining URL_PATH with each path. URL_PATH is declared above them, and
 * that order is what lets them see its value. Each getter turns any exception into a fallback
 * value: -1 for ids and an empty string for text.
 */
package com.ralnezo.encuestas.appencuestas.Conexion;

import android.content.Context;

import com.ralnezo.encuestas.appencuestas.Servicios.Funciones;

public class Constantes {

    public static int ID_USUARIO = 2;
    public static String PASSWORD = "<PASSWORD>";
    public static String TOKEN = "<TOKEN>";
    // the server address is a setting (system property "encuestas.url"); the default is the production server
    public static String URL_PATH = System.getProperty("encuestas.url", "http://203.0.113.10:9010");
    public static String USERNAME = "usuario_demo";
    public static int  ID_ENCUESTADOR = 2;

    public static String ID_ENCUESTA="1";

    /**
     * A later change to URL_PATH leaves these links as they are, because they were already built
     * when the class loaded.
     */
    public static String LINK_OBTENER_LISTA_PROVINCIAS = Constantes.URL_PATH +"/encuestas-uio/provincia/lista/provincias";
    public static String LINK_OBTENER_LISTA_CANTONES = Constantes.URL_PATH +"/encuestas-uio/provincia/lista/cantones";
    public static String LINK_OBTENER_LISTA_PARROQUIAS = Constantes.URL_PATH +"/encuestas-uio/provincia/lista/parroquias";
    // the credentials go in the request body (ServicioTask), not in the link
    public static String LINK_TOKEN =  "/encuestas-uio/oauth/token?grant_type=password";
    public static String LINK_INFORMACION_USUARIO =  Constantes.URL_PATH + "/encuestas-uio/user";
    public static String LINK_OBTENER_LISTA_DICCIONARIO = Constantes.URL_PATH + "/encuestas-uio/diccionario/detalles";
    public static String LINK_OBTENER_LISTA_ENCUESTAS = Constantes.URL_PATH + "/encuestas-uio/encuestaEncuestador/encuestador/";
    public static String LINK_DESCARGAR_ENCUESTA = Constantes.URL_PATH + "/encuestas-uio/encuestaCabecera/descargar";
    public static String LINK_SUBIR_RESPUESTAS = Constantes.URL_PATH + "/encuestas-uio/respuesta/lista/respuestas";


    /**
     * Separator strings kept as constants, so code that splits and code that joins can share one
     * value.
     */
    public static String DELIMITADOR_SECTOR = ",";
    public static String DELIMITADOR_OPCIONES_PREGUNTA = ";";


    /**
     * Parses the stored user id, so "15" gives 15. Any failure gives -1, including a non-numeric
     * id, an empty id or a load that throws.
     */
    public static int getID_USUARIO(Context context){

        try{
            return  Integer.parseInt(Funciones.cargarDatos(context).getId());
        }catch (Exception ex){
            return -1;
        }
    }

    /**
     * Same pattern as above, but it parses the supervisor id, so a missing or non-numeric value
     * also gives -1.
     */
    public static int getIdSupervisor(Context context){
        try{
            return Integer.parseInt(Funciones.cargarDatos(context).getSupervisorId());
        }catch (Exception ex){
            return -1;
        }
    }
    /**
     * Reads the same stored id as getID_USUARIO, so both methods always return the same number.
     */
    public static int getID_ENCUESTADOR(Context context){
        try{
            return  Integer.parseInt(Funciones.cargarDatos(context).getId());
        }catch (Exception ex){
            return -1;
        }
    }
    /**
     * Gives an empty string when the stored data can't be loaded.
     */
    public static String getTOKEN(Context context){
        try{

            return  Funciones.cargarDatos(context).getToken();

        }catch (Exception ex){
            return "";
        }
    }
  /**
   * Appends the stored id to the base link, so id "7" gives
   * ".../encuestaEncuestador/encuestador/7". On failure it returns an empty string, not a partial
   * link.
   */
  public static String getLINK_OBTENER_LISTA_ENCUESTAS(Context context){
        try{
            return LINK_OBTENER_LISTA_ENCUESTAS + Funciones.cargarDatos(context).getId();
        }catch (Exception ex){
            return  "";
        }
    }



}
