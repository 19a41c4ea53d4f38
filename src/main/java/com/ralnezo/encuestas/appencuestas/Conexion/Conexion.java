/*
 * Wraps a SQLite database that SQLiteAssetHelper copies from the app assets, and gives read and
 * write access to the survey tables: the location catalogs, dictionary values, encuestas with
 * their cabeceras and preguntas, and the collected answers in cabecera_respuestas and respuestas.
 * Each method opens the writable database itself, runs one SQL statement through rawQuery, maps
 * cursor columns by position into entity objects and closes the cursor; most also close the
 * database before returning. Writes also go through rawQuery, and the cursor is stepped so that
 * SQLite actually runs the statement. insertarEncuestaDatosCabeceras links the answer tables: it
 * inserts a header, reads back the largest header id and passes it to ingresarRespuesta for each
 * answer. The sincronizado flag on cabecera_respuestas sets which headers count as pending or
 * sent, and actualizarEncabezadoSincronizacion switches it to 1.
 */
package com.ralnezo.encuestas.appencuestas.Conexion;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralnezo.encuestas.appencuestas.Entidades.Cabecera;
import com.ralnezo.encuestas.appencuestas.Entidades.CabeceraPregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Canton;
import com.ralnezo.encuestas.appencuestas.Entidades.Diccionario;
import com.ralnezo.encuestas.appencuestas.Entidades.Encuesta;
import com.ralnezo.encuestas.appencuestas.Entidades.Parroquia;
import com.ralnezo.encuestas.appencuestas.Entidades.Pregunta;
import com.ralnezo.encuestas.appencuestas.Entidades.Provincia;
import com.ralnezo.encuestas.appencuestas.Entidades.Respuesta;
import com.ralnezo.encuestas.appencuestas.Entidades.Usuario;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because it extends SQLiteAssetHelper, the first call to getWritableDatabase copies the packaged
 * database file into app storage, and later calls open that copy.
 */
public class Conexion extends SQLiteAssetHelper {

        /**
         * Passed to the helper, which compares it with the version stored in the opened database
         * file.
         */
        private static final int DATABASE_VERSION = 1;
        /**
         * File name of the packaged database that the helper looks for in the assets and keeps
         * under the same name on the device.
         */
        private static final String DATABASE_NAME="base_encuestas1.db";
        private Usuario usuario;

        /**
         * A null cursor factory makes every query in this class return the default SQLite cursor.
         */
        public Conexion(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Duplica las comillas simples para usar el valor dentro de un literal SQL.
         */
        private static String escaparTexto(Object valor) {
            // Doubles every single quote so that a value can sit between quotes in a concatenated
            // statement, e.g. San Pedro's becomes San Pedro''s. A null value comes back as null,
            // and callers that put it between quotes then store the four-letter text null, not SQL
            // NULL.
            return valor == null ? null : valor.toString().replace("'", "''");
        }


        /**
         *
         * Obtiene todas las provincias disponibles
         */
        public ArrayList<Provincia> consultarProvincias(){

            // The catalog query opens the same writable database as the write methods, so the
            // asset copy happens here when this is the first call.
            SQLiteDatabase db = this.getWritableDatabase();
            // Columns are mapped by position: 0 is the id, 1 the name and 2 the category.
            String query="select * from provincia_detalle";
            Cursor c1 = db.rawQuery(query, null);
            ArrayList<Provincia> listaProvincia = new ArrayList<>();

            // The cursor starts before the first row, so moveToNext visits every row, and an empty
            // table gives an empty list.
            while(c1.moveToNext()){
                Provincia provincia = new Provincia();


                provincia.setId(c1.getInt(0));
                provincia.setNombre(c1.getString(1));
                provincia.setCategoriaid(c1.getString(2));

                listaProvincia.add(provincia);

            }
            // Only the cursor is closed here; the database stays open.
            c1.close();

            return listaProvincia;
        }



    /**
     *
     * Obtiene todas los cantones de una provincia
     */
    public ArrayList<Canton> consultarCantones(String idProvincia){

        SQLiteDatabase db = this.getWritableDatabase();
        String query="select * from canton_detalle where provincia_id = ?";
        // The province id is bound as a parameter, so quotes inside it need no escaping.
        Cursor c1 = db.rawQuery(query, new String[]{idProvincia});
        ArrayList<Canton> listaCanton= new ArrayList<>();

        while(c1.moveToNext()){
            Canton canton = new Canton();


            canton.setId(c1.getInt(0));
            canton.setNombre(c1.getString(1));
            canton.setCategoriaid(c1.getString(2));
            // Column 3 holds the parent province id, which lets a caller chain provinces to
            // cantons.
            canton.setProvinciaid(c1.getInt(3));

            listaCanton.add(canton);

        }
        c1.close();

        return listaCanton;
    }



    /**
     *
     * Obtiene todas las parroquias de una canton
     */
    public ArrayList<Parroquia> consultarParroquias(String idCanton){

        SQLiteDatabase db = this.getWritableDatabase();
        String query="select * from parroquia_detalle where canton_id = ?";
        Cursor c1 = db.rawQuery(query, new String[]{idCanton});
        ArrayList<Parroquia> listaParroquias = new ArrayList<>();

        while(c1.moveToNext()){
            Parroquia parroquia= new Parroquia();


            // Parroquia columns are in a different order from the other catalogs: 0 id, 1 canton
            // id, 2 category, 3 name.
            parroquia.setId(c1.getInt(0));
            parroquia.setNombre(c1.getString(3));
            parroquia.setCategoriaid(c1.getString(2));
            parroquia.setCantonid(c1.getInt(1));

            listaParroquias.add(parroquia);

        }
        c1.close();

        return listaParroquias;
    }


    /**
     * Takes a list written as "(a,b,c)", turns it into bound parameters and returns the names of
     * every dictionary row whose diccionario_id is in that list. Any exception, including a null
     * argument, is swallowed, so the caller gets whatever names were collected, possibly none.
     */
    public ArrayList<String> consultarDiccionario( String ids){

        ArrayList<String> listaDiccionario = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            String[] valores = separarLista(ids);
            // One placeholder is built per value, e.g. "(3,'x')" gives two values and the clause
            // "(?,?)", so the count of markers always equals the length of the argument array.
            StringBuilder marcadores = new StringBuilder("(");
            for (int i = 0; i < valores.length; i++) {
                marcadores.append(i == 0 ? "?" : ",?");
            }
            marcadores.append(")");

            Cursor cursor = db.rawQuery("select nombre from diccionario_detalle where diccionario_id in " + marcadores, valores);

            // moveToFirst is false for an empty result, so the loop runs only when there is at
            // least one row, then reads getCount rows and steps after each one.
            if (cursor.moveToFirst()) {

                int contador = cursor.getCount();

                for (int i = 0; i < contador; i++) {

                    listaDiccionario.add(cursor.getString(0));
                    cursor.moveToNext();

                }
            }


            cursor.close();

        }catch (Exception e){

        }

        // Unlike the catalog queries, this method closes the database even when the query failed.
        db.close();

        return listaDiccionario;
    }

    /**
     * Convierte una lista con formato "(a,b,c)" en sus valores individuales.
     */
    private static String[] separarLista(String ids) {
        // Surrounding parentheses are optional and stripped only when both are present; spaces
        // around each value are trimmed after the split.
        String lista = ids.trim();
        if (lista.startsWith("(") && lista.endsWith(")")) {
            lista = lista.substring(1, lista.length() - 1);
        }
        // An empty list such as "()" still yields one empty string from split, so the query then
        // matches diccionario_id against ''.
        String[] valores = lista.split(",");
        for (int i = 0; i < valores.length; i++) {
            String valor = valores[i].trim();
            // A value loses its quotes only if it starts and ends with one and is at least two
            // characters long, and doubled inner quotes are undone, e.g. 'a''b' becomes a'b; a
            // lone ' stays as it is.
            if (valor.length() >= 2 && valor.startsWith("'") && valor.endsWith("'")) {
                valor = valor.substring(1, valor.length() - 1).replace("''", "'");
            }
            valores[i] = valor;
        }
        return valores;
    }

    /**
     * The id and category are written as bare numbers and only the name is quoted, so the
     * statement depends on getId and getCategoriaid printing as numeric literals.
     */
    public void ingresarDiccionario(Diccionario diccionario) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(" INSERT INTO `diccionario_detalle`(`id`,`diccionario_id`,`nombre`) VALUES (" + diccionario.getId() + "," + diccionario.getCategoriaid() + ",'" + escaparTexto(diccionario.getNombre()) + "');",
                null);


        // rawQuery does not run a statement until its cursor is read, so this moveToFirst is the
        // step that performs the insert; it returns no rows.
        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    /**
     * Removes every dictionary row with no filter, leaving the table empty for
     * consultarDiccionario.
     */
    public void eliminarDiccionario() {



        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(" delete from diccionario_detalle",
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();
    }




        /**
         *
         * Obtiene todas las encuestas disponibles
         */
        public ArrayList<Encuesta> consultarEncuestas(int encuestadorId){

            SQLiteDatabase db = this.getWritableDatabase();
            // Returns the encuestas of one encuestador whose sinc_bandera is 1, each joined to its
            // header; ingresarEncuesta fills that flag from the header's valorActivo.
            Cursor cursor = db.rawQuery("select * from encuestas join cabeceras on encuestas.encuestaid=cabeceras.encuestaid where encuestas." +
                    "encuestadorid="+encuestadorId+" and sinc_bandera=1", null);
            ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

            if (cursor.moveToFirst()) {
                int contador = cursor.getCount();

                for (int i=0; i<contador; i++) {

                    Encuesta encuesta = new Encuesta();


                    // Positions assume that encuestas contributes three columns (0 encuestaid, 1
                    // encuestadorid, 2 sinc_bandera), so the cabeceras columns start at 3 and
                    // index 4, the repeated encuestaid, is skipped.
                    encuesta.setEncuestaid(cursor.getInt(0));
                    encuesta.setEncuestadorid(cursor.getInt(1));

                    Cabecera cabecera=new Cabecera();
                    cabecera.setCabeceraid(cursor.getInt(3));
                    cabecera.setNombre(cursor.getString(5));
                    cabecera.setDescripcion(cursor.getString(6));
                    cabecera.setFechaActualizacion(cursor.getString(7));
                    encuesta.setCabecera(cabecera);



                    listaEncuestas.add(encuesta);
                    cursor.moveToNext();

                }
            }

            cursor.close();
            db.close();
            return listaEncuestas;
        }

    /**
     *
     * Obtiene todas las encuestas disponibles
     */
    public ArrayList<Encuesta> consultarEncuestasAll(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Same mapping as consultarEncuestas but with no filter, so it returns rows for every
        // encuestador and every sinc_bandera value.
        Cursor cursor = db.rawQuery("select * from encuestas join cabeceras on encuestas.encuestaid=cabeceras.encuestaid ", null);
        ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Encuesta encuesta = new Encuesta();


                encuesta.setEncuestaid(cursor.getInt(0));
                encuesta.setEncuestadorid(cursor.getInt(1));

                Cabecera cabecera=new Cabecera();
                cabecera.setCabeceraid(cursor.getInt(3));
                cabecera.setNombre(cursor.getString(5));
                cabecera.setDescripcion(cursor.getString(6));
                cabecera.setFechaActualizacion(cursor.getString(7));
                encuesta.setCabecera(cabecera);



                listaEncuestas.add(encuesta);
                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return listaEncuestas;
    }

    /**
     *
     * Obtiene la encuesta con el id indicado
     */
    public ArrayList<Encuesta> consultarEncuestaUnica(int idEncuesta){

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns a list because the join gives one row for each pair of encuestas and cabeceras
        // rows sharing the id, e.g. the same encuesta stored for two encuestadores gives two
        // entries.
        Cursor cursor = db.rawQuery("select * from encuestas join cabeceras on encuestas.encuestaid=cabeceras.encuestaid where encuestas.encuestaid="+idEncuesta, null);
        ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Encuesta encuesta = new Encuesta();


                encuesta.setEncuestaid(cursor.getInt(0));
                encuesta.setEncuestadorid(cursor.getInt(1));

                Cabecera cabecera=new Cabecera();
                cabecera.setCabeceraid(cursor.getInt(3));
                cabecera.setNombre(cursor.getString(5));
                cabecera.setDescripcion(cursor.getString(6));
                cabecera.setFechaActualizacion(cursor.getString(7));
                encuesta.setCabecera(cabecera);



                listaEncuestas.add(encuesta);
                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return listaEncuestas;
    }

    public int consultarCompletadas(int idEncuesta, int encuestadorId){

        SQLiteDatabase db = this.getWritableDatabase();
        // count(*) always returns exactly one row, so the loop runs once and the result is zero
        // when no header matches; e.g. three stored headers for encuesta 5 and encuestador 2
        // return 3.
        Cursor cursor = db.rawQuery(
                "select count(*) as completadas from cabecera_respuestas  " +
                        " where cabecera_respuestas.encuestaId="+idEncuesta+"" +
                        " and   cabecera_respuestas.encuestadorid="+encuestadorId, null);
        ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

        int completadas=0;
        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Encuesta encuesta = new Encuesta();


                 completadas = cursor.getInt(0);


                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return completadas;
    }

    public int consultarEnviadas(int idEncuesta, int encuestadorId){

        SQLiteDatabase db = this.getWritableDatabase();
        // Counts only headers already marked with sincronizado=1, i.e. those passed to
        // actualizarEncabezadoSincronizacion.
        Cursor cursor = db.rawQuery(
                "select count(*) as enviadas from cabecera_respuestas  " +
                " where cabecera_respuestas.sincronizado=1 and cabecera_respuestas.encuestaId="+idEncuesta+"" +
                " and cabecera_respuestas.encuestadorid="+encuestadorId, null);
        ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

        int enviadas=0;
        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Encuesta encuesta = new Encuesta();


                enviadas = cursor.getInt(0);


                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return enviadas;
    }


    public int consultarNoEnviadas(int idEncuesta){

        SQLiteDatabase db = this.getWritableDatabase();
        // Counts the pending headers of an encuesta for all encuestadores together, since there is
        // no encuestador filter; the count is returned through a variable named enviadas.
        Cursor cursor = db.rawQuery(
                "select count(*) as enviadas from cabecera_respuestas " +
                        "where cabecera_respuestas.sincronizado=0 and cabecera_respuestas.encuestaId="+idEncuesta, null);
        ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

        int enviadas=0;
        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Encuesta encuesta = new Encuesta();


                enviadas = cursor.getInt(0);


                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return enviadas;
    }


    /**
     *
     * Obtiene la encuesta con el id indicado
     */
    public ArrayList<Encuesta> consultarEncuestasId(int idEncuesta){

        SQLiteDatabase db = this.getWritableDatabase();
        // Runs the same query and mapping as consultarEncuestaUnica.
        Cursor cursor = db.rawQuery("select * from encuestas join cabeceras on encuestas.encuestaid=cabeceras.encuestaid where encuestas.encuestaid="+idEncuesta, null);
        ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Encuesta encuesta = new Encuesta();


                encuesta.setEncuestaid(cursor.getInt(0));
                encuesta.setEncuestadorid(cursor.getInt(1));

                Cabecera cabecera=new Cabecera();
                cabecera.setCabeceraid(cursor.getInt(3));
                cabecera.setNombre(cursor.getString(5));
                cabecera.setDescripcion(cursor.getString(6));
                cabecera.setFechaActualizacion(cursor.getString(7));
                encuesta.setCabecera(cabecera);



                listaEncuestas.add(encuesta);
                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return listaEncuestas;
    }

    public ArrayList<Pregunta> consultarPreguntasLikert(int preguntaPadreid){

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the child questions of a Likert-type question, identified by their
        // preguntapadreid; only columns 0 to 9 are mapped, so the later columns keep the entity's
        // defaults.
        Cursor cursor = db.rawQuery("select preguntas.* from cabeceras join preguntas on cabeceras.cabeceraid= preguntas.cabeceraid where preguntas.preguntapadreid= "+preguntaPadreid, null);
        ArrayList<Pregunta> listaPreguntas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Pregunta pregunta = new Pregunta();

                // Column positions follow the preguntas layout also used by ingresarPreguntas: id,
                // cabeceraid, preguntapadreid, tipo, pregunta, texto, caracteristica, orden,
                // opciones, obligatorio.
                pregunta.setId(cursor.getInt(0));
                pregunta.setCabeceraid(cursor.getInt(1));
                pregunta.setPreguntapadreid(cursor.getInt(2));
                pregunta.setTipo(cursor.getString(3));
                pregunta.setPregunta(cursor.getString(4));
                pregunta.setTexto(cursor.getString(5));
                pregunta.setCaracteristica(cursor.getString(6));
                pregunta.setOrden(cursor.getString(7));
                pregunta.setOpciones(cursor.getString(8));
                pregunta.setObligatorio(cursor.getInt(9));

                listaPreguntas.add(pregunta);
                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return listaPreguntas;
    }

    /**
     *
     * Obtiene las preguntas de una encuesta
     */
    public ArrayList<Pregunta> consultarPreguntas(int cabecera){

        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is compared with cabeceras.encuestaid, so callers pass an encuesta id.
        // Questions of every header of that encuesta are returned, with Likert children included
        // because preguntapadreid is not filtered, and with no ORDER BY the row order is left to
        // SQLite.
        Cursor cursor = db.rawQuery("select preguntas.* from cabeceras join preguntas on cabeceras.cabeceraid= preguntas.cabeceraid where cabeceras.encuestaid= "+cabecera, null);
        ArrayList<Pregunta> listaPreguntas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Pregunta pregunta = new Pregunta();

                pregunta.setId(cursor.getInt(0));
                pregunta.setCabeceraid(cursor.getInt(1));
                pregunta.setPreguntapadreid(cursor.getInt(2));
                pregunta.setTipo(cursor.getString(3));
                pregunta.setPregunta(cursor.getString(4));
                pregunta.setTexto(cursor.getString(5));
                pregunta.setCaracteristica(cursor.getString(6));
                pregunta.setOrden(cursor.getString(7));
                pregunta.setOpciones(cursor.getString(8));
                pregunta.setObligatorio(cursor.getInt(9));
                // Columns 10 to 14 are the extra fields that ingresarPreguntas writes and
                // ingresarPreguntaLikert leaves out.
                pregunta.setAutocompletado(cursor.getInt(10));
                pregunta.setCategorias(cursor.getString(11));
                pregunta.setNumero(cursor.getString(12));
                pregunta.setOpcionCodicionMostrar(cursor.getString(13));
                pregunta.setPreguntaIdCondicion(cursor.getInt(14));

                listaPreguntas.add(pregunta);
                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return listaPreguntas;
    }

    /**
     *
     * Obtiene todas las respuestas
     */
    public ArrayList<Respuesta> consultarRespuestasAll(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are ordered by header id so that the answers of one header come out next to each
        // other.
        Cursor cursor = db.rawQuery("select * from respuestas order by  cabecera_respuestas_id ", null);
        ArrayList<Respuesta> listaRespuestas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Respuesta respuesta = new Respuesta();

                respuesta.setCabecera_respuestas_id(cursor.getInt(0));
                respuesta.setPreguntaId(cursor.getInt(1));
                respuesta.setOpcion(cursor.getString(2));
                respuesta.setSinc_bandera(cursor.getInt(3));


                listaRespuestas.add(respuesta);
                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return listaRespuestas;
    }


    /**
     *
     * Obtiene las respuestas de una cabecera de respuestas
     */
    public ArrayList<Respuesta> consultarRespuestas(int cabeceraRespuestas){

        SQLiteDatabase db = this.getWritableDatabase();
        // Also reads column 4 as codeOpcion, which consultarRespuestasAll does not map.
        Cursor cursor = db.rawQuery("select * from respuestas where cabecera_respuestas_id= "+cabeceraRespuestas, null);
        ArrayList<Respuesta> listaRespuestas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                Respuesta respuesta = new Respuesta();

                respuesta.setCabecera_respuestas_id(cursor.getInt(0));
                respuesta.setPreguntaId(cursor.getInt(1));
                respuesta.setOpcion(cursor.getString(2));
                respuesta.setSinc_bandera(cursor.getInt(3));
                respuesta.setCodeOpcion(cursor.getString((4)));



                listaRespuestas.add(respuesta);
                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();
        return listaRespuestas;
    }

    /**
     *
     * obtiene las cabeceras(Respuestas) disponibles de las encuestas
     */
    public ArrayList<CabeceraPregunta> consultarCabecerasRespuestas(int encuestaId){

        SQLiteDatabase db = this.getWritableDatabase();
        // Lists only the pending headers (sincronizado=0) of one encuesta, mapping all fourteen
        // columns in the order insertarEncuestaDatosCabeceras writes them.
        Cursor c1 = db.rawQuery("select * from cabecera_respuestas where encuestaid="+encuestaId+" and sincronizado=0", null);
        ArrayList<CabeceraPregunta> listaCabeceraPreguntas = new ArrayList<>();

        if (c1.moveToFirst()) {
            int contador = c1.getCount();

            for (int i=0; i<contador; i++) {

                CabeceraPregunta cabeceraPregunta = new CabeceraPregunta();

                cabeceraPregunta.setCabecera_preguntas_id(c1.getInt(0));
                cabeceraPregunta.setEncuestaId(c1.getInt(1));
                cabeceraPregunta.setFecha(c1.getString(2));
                cabeceraPregunta.setEncuestadorId(c1.getInt(3));
                cabeceraPregunta.setBarrio(c1.getString(4));
                cabeceraPregunta.setSincronizado(c1.getInt(5));
                cabeceraPregunta.setLatitud(c1.getDouble(6));
                cabeceraPregunta.setLongitud(c1.getDouble(7));
                cabeceraPregunta.setProvinciaId(c1.getInt(8));
                cabeceraPregunta.setCantonId(c1.getInt(9));
                cabeceraPregunta.setParroquiaId(c1.getInt(10));
                cabeceraPregunta.setFechaInicio(c1.getString(11));
                cabeceraPregunta.setSupervisorId(c1.getInt(12));
                cabeceraPregunta.setFechaFin(c1.getString(13));



                listaCabeceraPreguntas.add(cabeceraPregunta);
                c1.moveToNext();

            }
        }

        c1.close();
        db.close();
        return listaCabeceraPreguntas;
    }




    /**
     *
     * Obtiene todas las cabeceras_respestas
     */
    public ArrayList<CabeceraPregunta> consultarCabecerasRespuestasAll(){

        SQLiteDatabase db = this.getWritableDatabase();
        // The join requires a matching encuestas row with the same encuesta and the same
        // encuestador, so pending headers whose encuesta is not stored for that encuestador are
        // left out; only the first six columns are mapped, so location, coordinates and the later
        // dates keep their defaults.
        Cursor c1 = db.rawQuery("select * from cabecera_respuestas join encuestas on encuestas.encuestadorid=cabecera_respuestas.encuestadorid and cabecera_respuestas.encuestaid=encuestas.encuestaid where cabecera_respuestas.sincronizado=0 " +
                "  ", null);
        ArrayList<CabeceraPregunta> listaCabeceraPreguntas = new ArrayList<>();

        if (c1.moveToFirst()) {
            int contador = c1.getCount();

            for (int i=0; i<contador; i++) {

                CabeceraPregunta cabeceraPregunta = new CabeceraPregunta();

                cabeceraPregunta.setCabecera_preguntas_id(c1.getInt(0));
                cabeceraPregunta.setEncuestaId(c1.getInt(1));
                cabeceraPregunta.setFecha(c1.getString(2));
                cabeceraPregunta.setEncuestadorId(c1.getInt(3));
                cabeceraPregunta.setBarrio(c1.getString(4));
                cabeceraPregunta.setSincronizado(c1.getInt(5));


                listaCabeceraPreguntas.add(cabeceraPregunta);
                c1.moveToNext();

            }
        }

        c1.close();
        db.close();
        return listaCabeceraPreguntas;
    }

    public ArrayList<CabeceraPregunta> consultarCabecerasRespuestasTodo(int encuestadorId){

        SQLiteDatabase db = this.getWritableDatabase();
        // Same as consultarCabecerasRespuestasAll but limited to one encuestador on both tables.
        Cursor c1 = db.rawQuery("select * from cabecera_respuestas join encuestas on encuestas.encuestadorid=cabecera_respuestas.encuestadorid " +
                "and cabecera_respuestas.encuestaid=encuestas.encuestaid where cabecera_respuestas.sincronizado=0 " +
                "  and cabecera_respuestas.encuestadorid= "+encuestadorId+" and encuestas.encuestadorid="+encuestadorId, null);
        ArrayList<CabeceraPregunta> listaCabeceraPreguntas = new ArrayList<>();

        if (c1.moveToFirst()) {
            int contador = c1.getCount();

            for (int i=0; i<contador; i++) {

                CabeceraPregunta cabeceraPregunta = new CabeceraPregunta();

                cabeceraPregunta.setCabecera_preguntas_id(c1.getInt(0));
                cabeceraPregunta.setEncuestaId(c1.getInt(1));
                cabeceraPregunta.setFecha(c1.getString(2));
                cabeceraPregunta.setEncuestadorId(c1.getInt(3));
                cabeceraPregunta.setBarrio(c1.getString(4));
                cabeceraPregunta.setSincronizado(c1.getInt(5));


                listaCabeceraPreguntas.add(cabeceraPregunta);
                c1.moveToNext();

            }
        }

        c1.close();
        db.close();
        return listaCabeceraPreguntas;
    }




    /**
     *
     * Ingresa los datos de una encuesta
     */
    public void ingresarEncuesta(Encuesta encuesta, int usuarioId){

        // Logs the id before the insert so it can be found in the log even when the insert fails
        // silently below.
        Log.i("encuesta dañada", String.valueOf(encuesta.getEncuestaid()));
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // sinc_bandera is copied from the header's valorActivo, and consultarEncuestas only
            // returns rows where that value is 1.
            Cursor cursor = db.rawQuery(" INSERT INTO `encuestas`(`encuestaid`,`encuestadorid`,`sinc_bandera`) VALUES (" + encuesta.getEncuestaid() + "," + usuarioId + "," + encuesta.getCabecera().getValorActivo() + ");",
                    null);

            if (cursor.moveToFirst()) {

                cursor.moveToNext();

            }

            cursor.close();

        } catch (Exception e){

        }

        db.close();

    }

    public void actualizarEncabezadoSincronizacion(int cabeceraPregunta) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Setting sincronizado to 1 drops the header from the pending lists and counts it in
        // consultarEnviadas.
        Cursor cursor = db.rawQuery(" update cabecera_respuestas set sincronizado=1 where cabecera_respuestas_id="+cabeceraPregunta,
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    /**
     *
     * Ingresa la cabecera de una encuesta
     */
    public void ingresarCabecera(Encuesta encuesta){

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // porsubir and subidas always start at 0; the three text fields are escaped and quoted
            // while the two ids are bare numbers.
            Cursor cursor = db.rawQuery(" INSERT INTO `cabeceras`(`cabeceraid`,`encuestaid`,`nombre`,`descripcion`,`fechaactualizacion`,`porsubir`,`subidas` ) " +
                            "VALUES (" + encuesta.getCabecera().getCabeceraid() + "," + encuesta.getEncuestaid() + ",'" + escaparTexto(encuesta.getCabecera().getNombre()) + "', '" + escaparTexto(encuesta.getCabecera().getDescripcion()) + "' " +
                            ",'" + escaparTexto(encuesta.getCabecera().getFechaActualizacion()) + "',0,0 );\n",
                    null);


            if (cursor.moveToFirst()) {

                cursor.moveToNext();

            }
            cursor.close();

        }catch (Exception e){

        }

        db.close();

    }

    public void eliminarDatosPreguntasTotal() {


        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the whole questions table, including Likert children.
        Cursor cursor = db.rawQuery(" delete from preguntas",
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }



    public void eliminarDatosCabecerasTotal() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Empties every header; encuestas rows are kept, so joins in the encuesta queries return
        // nothing until headers are inserted again.
        Cursor cursor = db.rawQuery(" delete from cabeceras",
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    public void eliminarEncuestaDatosPreguntas(Encuesta encuesta) {


        SQLiteDatabase db = this.getWritableDatabase();
        // Removes top-level and Likert questions alike, because ingresarPreguntaLikert stores
        // children under the same cabeceraid as their parent.
        Cursor cursor = db.rawQuery(" delete from preguntas where cabeceraid="+encuesta.getCabecera().getCabeceraid(),
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    public void eliminarEncuestaDatosCabeceras(Encuesta encuesta) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the header; its questions need eliminarEncuestaDatosPreguntas and the
        // encuestas row needs eliminarEncuestaDatosEncuestas.
        Cursor cursor = db.rawQuery(" delete from cabeceras where cabeceraid="+encuesta.getCabecera().getCabeceraid(),
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    /**
     * Stores one completed survey: the header is inserted first, its id is read back, and each
     * answer is then inserted with that id, so the order of these steps matters. Returns the id
     * used for the answers.
     */
    public int insertarEncuestaDatosCabeceras(CabeceraPregunta cabeceraPregunta, List<Respuesta> respuestaList) {

        SQLiteDatabase db = this.getWritableDatabase();
        // The key is passed as NULL for the database to fill, and sincronizado starts at 0, so the
        // new header is pending until actualizarEncabezadoSincronizacion runs; latitude and
        // longitude are written as bare Java doubles.
        Cursor cursor = db.rawQuery(" INSERT INTO `cabecera_respuestas`(`cabecera_respuestas_id`,`encuestaId`," +
                "`fecha`,`encuestadorId`,`barrio`,`sincronizado`,`latitud`,`longitud`," +
                "`provincia_id`,`canton_id`,`parroquia_id`,`fechaInicio`,`supervisorId`,`fechaFin`) " +
                "VALUES (NULL," + cabeceraPregunta.getEncuestaId() + ",'" + escaparTexto(cabeceraPregunta.getFecha()) + "' ," + cabeceraPregunta.getEncuestadorId() + "," +
                "'" + escaparTexto(cabeceraPregunta.getBarrio()) + "',0," + cabeceraPregunta.getLatitud() + "," + cabeceraPregunta.getLongitud() + "," +
                cabeceraPregunta.getProvinciaId() + "," + cabeceraPregunta.getCantonId() + "," + cabeceraPregunta.getParroquiaId() +
                ",'" + escaparTexto(cabeceraPregunta.getFechaInicio()) + "'," + cabeceraPregunta.getSupervisorId() + ",'" + escaparTexto(cabeceraPregunta.getFechaFin()) + "');",
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();
        // A fresh connection is opened because the previous one was closed right after the insert.
        db = this.getWritableDatabase();
        // id generado para la cabecera recien insertada
        cursor = db.rawQuery("select MAX(cabecera_respuestas.cabecera_respuestas_id ) as codigo from cabecera_respuestas " +
                "",null);

        // Stays -1 only if the cursor has no row; MAX on a table with rows returns the highest
        // header id.
        int codigoCabeceras = -1;

        ArrayList<Encuesta> listaEncuestas = new ArrayList<>();

        if (cursor.moveToFirst()) {
            int contador = cursor.getCount();

            for (int i=0; i<contador; i++) {

                codigoCabeceras=cursor.getInt(0);

                cursor.moveToNext();

            }
        }

        cursor.close();
        db.close();

        // Each answer is inserted through its own open and close cycle, e.g. if MAX returned 12,
        // every answer in the list is stored with header id 12; an empty list inserts only the
        // header.
        for(int i=0;i<respuestaList.size();i++){

            ingresarRespuesta(respuestaList.get(i),codigoCabeceras);

        }


        return codigoCabeceras;

    }

    public void ingresarRespuesta(Respuesta respuesta,int codigoCabeceras) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Each answer starts with sinc_bandera 0; opcion and codeOpcion are escaped and quoted,
        // the two ids are bare numbers.
        Cursor cursor = db.rawQuery(" INSERT INTO `respuestas`(`cabecera_respuestas_id`,`preguntaid`," +
                        "`opcion`,`codeOpcion`,`sinc_bandera`) " +
                        "VALUES (" + codigoCabeceras + "," + respuesta.getPreguntaId() + ",'" + escaparTexto(respuesta.getOpcion()) + "','" + escaparTexto(respuesta.getCodeOpcion()) + "'" +
                        ",0);",
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();
    }

    public void eliminarEncuestaDatosEncuestasTotal(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Empties every encuestas row with no filter, so all the encuesta queries above return
        // empty lists afterwards.
        Cursor cursor = db.rawQuery(" delete from encuestas",
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    public void eliminarEncuestaDatosEncuestas(Encuesta encuesta) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every encuestas row with that id, whichever encuestador it belongs to.
        Cursor cursor = db.rawQuery(" delete from encuestas where encuestaid="+encuesta.getEncuestaid(),
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    /**
     * index picks the question to store from encuesta.getPreguntaList(); the question goes under
     * the encuesta's header with preguntapadreid NULL, which marks it as top-level.
     */
    public void ingresarPreguntas(Encuesta encuesta,int index) {

        SQLiteDatabase db = this.getWritableDatabase();
        String opciones="";

        opciones=encuesta.getPreguntaList().get(index).getOpciones();

        String tipo="";

        try {
            // The question's tipo holds a JSON object and only its "id" member is stored, e.g.
            // {"id":3} stores 3; if parsing fails tipo stays empty and is saved as ''.
            JSONObject jsonObject = new JSONObject(encuesta.getPreguntaList().get(index).getTipo());
            tipo=jsonObject.get("id").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String insert=" INSERT INTO `preguntas`(`idpregunta`,`cabeceraid`,`preguntapadreid`,`tipopregunta`," +
                "`pregunta`,`texto`,`caracteristica`,`orden`,`opciones`,`obligatorio`," +
                "`autocompletado`,`categorias`,`numero`," +
                "`opcionCodicionMostrar`,`preguntaIdCondicion`) " +
                "VALUES ("+ encuesta.getPreguntaList().get(index).getId()+","+encuesta.getCabecera().getCabeceraid()+",NULL" +
                ",'"+escaparTexto(tipo)+"', '"+escaparTexto(encuesta.getPreguntaList().get(index).getPregunta())+"'," +
                "'"+escaparTexto(encuesta.getPreguntaList().get(index).getTexto())+"', '"+escaparTexto(encuesta.getPreguntaList().get(index).getCaracteristica())+"'," +
                "'"+escaparTexto(encuesta.getPreguntaList().get(index).getOrden())+"', '"+escaparTexto(opciones)+"'," +
                ""+encuesta.getPreguntaList().get(index).getObligatorio()+"," +
                ""+encuesta.getPreguntaList().get(index).getAutocompletado()+",'"+escaparTexto(encuesta.getPreguntaList().get(index).getCategorias())+"'," +
                "'"+escaparTexto(encuesta.getPreguntaList().get(index).getNumero())+"'," +
                "'"+escaparTexto(encuesta.getPreguntaList().get(index).getOpcionCodicionMostrar())+"'," +
                ""+encuesta.getPreguntaList().get(index).getPreguntaIdCondicion()+");";

        // The full statement is logged before it runs, so a failing insert can be traced.
        Log.i("info app", insert);

        Cursor cursor = db.rawQuery(insert,
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    /**
     * Stores one Likert child of the question at index: its preguntapadreid is that question's id
     * and its orden is copied from the parent, while tipopregunta is NULL and obligatorio is 0.
     */
    public void ingresarPreguntaLikert(Encuesta encuesta, Pregunta pregunta,int index) {
        SQLiteDatabase db = this.getWritableDatabase();
        String opciones="";

        opciones=pregunta.getOpciones();

        // The columns from autocompletado onward are not listed, so the table's defaults fill them
        // for child rows.
        Cursor cursor = db.rawQuery(" INSERT INTO `preguntas`(`idpregunta`,`cabeceraid`,`preguntapadreid`,`tipopregunta`," +
                "`pregunta`,`texto`,`caracteristica`,`orden`,`opciones`,`obligatorio`) " +
                "VALUES ("+ pregunta.getId()+","+encuesta.getCabecera().getCabeceraid()+"," +
                ""+encuesta.getPreguntaList().get(index).getId()+",NULL, " +
                "'"+escaparTexto(pregunta.getPregunta())+"','"+escaparTexto(pregunta.getTexto())+"', '"+escaparTexto(pregunta.getCaracteristica())+"'," +
                "'"+escaparTexto(encuesta.getPreguntaList().get(index).getOrden())+"'," +
                "'"+escaparTexto(opciones)+"' ,0);",
                null);


        if (cursor.moveToFirst()) {

            cursor.moveToNext();

        }

        cursor.close();
        db.close();

    }

    public void ingresarOpciones() {

    }

    /**
     * Looks up an alimentos row by code through a bound parameter and decodes the image stored in
     * column 6; BitmapFactory returns null when those bytes are not an encoded image.
     */
    public Bitmap getImage(String codigo){

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery( "select * from alimentos where codigoalimento= ?", new String[]{codigo} );
        if (res.moveToFirst()) {

            String alimento=res.getString(0);
            byte[] blob = res.getBlob(6);
            res.close();



            return BitmapFactory.decodeByteArray(blob, 0, blob.length);

        }
        // Reached only when no row matches; the cursor and database are closed and null is
        // returned.
        if (res != null && !res.isClosed()) {
            res.close();
        }

        db.close();
        return null;
    }

    public Bitmap arraytobitmap(byte[] b) {
        Bitmap bm;

        try {
            // Both a null array, through the caught exception, and bytes BitmapFactory cannot
            // decode give null.
            bm = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {

            return null;
        }
        return bm;
    }

    public byte[] bitmapToByteArray(Bitmap bm) {
        // The buffer is sized to the bitmap's full pixel data, e.g. 100 by 100 pixels in ARGB_8888
        // is 40000 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bm.getByteCount());
        bm.copyPixelsToBuffer(byteBuffer);
        // The array holds raw pixels in the bitmap's own config with no width, height or format
        // header, so turning it back into a Bitmap needs those values kept separately.
        byte[] byteArray = byteBuffer.array();

        return byteArray;
    }


}
