/*
 * Describes one survey question and how it is shown: its text fields, a type, order and number
 * kept as text, integer flags for required and autocompleted, and the Opcion list offered as
 * answers. Questions can nest: lista_preguntas holds child questions, preguntapadreid links a
 * child back to its parent, and cabeceraid ties it to a header. preguntaIdCondicion and
 * opcionCodicionMostrar pair another question id with an option text; this class only stores them
 * and evaluates nothing.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

import java.util.List;

public class Pregunta {
    private int id;
    /**
     * Capitalised field name; the constructor and setEnunciado assign it without this., which
     * works because the parameter is the lowercase enunciado.
     */
    private String Enunciado;
    private  String tipo;
    private String pregunta;
    private String texto;
    private String caracteristica;
    /**
     * orden and numero are Strings, so any ordering by them is textual: "10".compareTo("9") is
     * negative, placing "10" first.
     */
    private String orden;
    /**
     * Options exist twice, as this text form and as the object list lista_opciones; nothing here
     * keeps the two in step.
     */
    private String opciones;
    /**
     * Kept as int rather than boolean; both getObligatorio and isObligatorio return this same
     * value.
     */
    private int obligatorio;
    private int autocompletado;
    private String categorias;
    private String numero;
    /**
     * Separate from id and not set by either constructor, so it stays 0 until setId_android is
     * called.
     */
    private int id_android;
    private int preguntapadreid;
    private int cabeceraid;
    /**
     * Both lists are null until set; neither constructor creates them, so callers reading them
     * must allow for null.
     */
    private List<Opcion> lista_opciones;
    private List<Pregunta> lista_preguntas;
    private int preguntaIdCondicion;
    private String opcionCodicionMostrar;

    public int getPreguntaIdCondicion() {
        return preguntaIdCondicion;
    }

    public void setPreguntaIdCondicion(int preguntaIdCondicion) {
        this.preguntaIdCondicion = preguntaIdCondicion;
    }

    public String getOpcionCodicionMostrar() {
        return opcionCodicionMostrar;
    }

    public void setOpcionCodicionMostrar(String opcionCodicionMostrar) {
        this.opcionCodicionMostrar = opcionCodicionMostrar;
    }

    public List<Opcion> getLista_opciones() {
        return lista_opciones;
    }

    public int getAutocompletado() {
        return autocompletado;
    }

    public void setAutocompletado(int autocompletado) {
        this.autocompletado = autocompletado;
    }

    public String getCategorias() {
        return categorias;
    }

    public void setCategorias(String categorias) {
        this.categorias = categorias;
    }

    public void setLista_opciones(List<Opcion> lista_opciones) {
        this.lista_opciones = lista_opciones;
    }

    public List<Pregunta> getLista_preguntas() {
        return lista_preguntas;
    }

    public void setLista_preguntas(List<Pregunta> lista_preguntas) {
        this.lista_preguntas = lista_preguntas;
    }

    public int getObligatorio() {
        return obligatorio;
    }

    public int getId_android() {
        return id_android;
    }

    public void setId_android(int id_android) {
        this.id_android = id_android;
    }

    public int getCabeceraid() {
        return cabeceraid;
    }

    public void setCabeceraid(int cabeceraid) {
        this.cabeceraid = cabeceraid;
    }

    public int getPreguntapadreid() {
        return preguntapadreid;
    }

    public void setPreguntapadreid(int preguntapadreid) {
        this.preguntapadreid = preguntapadreid;
    }

    public Pregunta() {

    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * Fills twelve fields; id_android, preguntapadreid, cabeceraid, both lists and the two
     * condition fields keep their defaults (0 or null).
     */
    public Pregunta(int id, String enunciado, String tipo, String pregunta, String texto, String caracteristica, String orden, String opciones, int obligatorio, int autocompletado, String categorias, String numero) {
        this.id = id;
        Enunciado = enunciado;
        this.tipo = tipo;
        this.pregunta = pregunta;
        this.texto = texto;
        this.caracteristica = caracteristica;
        this.orden = orden;
        this.opciones = opciones;
        this.obligatorio = obligatorio;
        this.autocompletado = autocompletado;
        this.categorias = categorias;
        this.numero = numero;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnunciado() {
        return Enunciado;
    }

    public void setEnunciado(String enunciado) {
        Enunciado = enunciado;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getCaracteristica() {
        return caracteristica;
    }

    public void setCaracteristica(String caracteristica) {
        this.caracteristica = caracteristica;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public String getOpciones() {
        return opciones;
    }

    public void setOpciones(String opciones) {
        this.opciones = opciones;
    }

    public int isObligatorio() {
        return obligatorio;
    }

    public void setObligatorio(int obligatorio) {
        this.obligatorio = obligatorio;
    }
}
