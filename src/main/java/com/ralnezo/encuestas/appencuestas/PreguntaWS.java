/*
 * Models one survey question as a plain mutable record. It has getters and setters for its id,
 * header id, type, text, characteristic, order and extra-option flag. Two package-visible lists,
 * for question items and options, start empty and have no accessors.
 */
package com.ralnezo.encuestas.appencuestas;

import java.util.ArrayList;

public class PreguntaWS {


    /**
     * Numeric ids and order are floats, which hold whole numbers exactly only up to 16,777,216.
     */
    private float id;
    private float cabezeraId;
    private String tipoPregunta;
    private String pregunta;
    private String caracteristica;
    private float orden;
    private boolean opcionAdicional;

    /**
     * Both lists are created empty, so same-package code can add to them without a null check. The
     * options list accepts any Object.
     */
    ArrayList<PreguntaItem> preguntas = new  ArrayList<PreguntaItem>();
    ArrayList<Object> opciones = new ArrayList<Object>();




    public float getId() {
        return id;
    }

    public float getCabezeraId() {
        return cabezeraId;
    }

    public String getTipoPregunta() {
        return tipoPregunta;
    }

    public String getPregunta() {
        return pregunta;
    }

    public String getCaracteristica() {
        return caracteristica;
    }

    public float getOrden() {
        return orden;
    }

    /**
     * Returns false until setOpcionAdicional(true) is called.
     */
    public boolean getOpcionAdicional() {
        return opcionAdicional;
    }


    public void setId(float id) {
        this.id = id;
    }

    public void setCabezeraId(float cabezeraId) {
        this.cabezeraId = cabezeraId;
    }

    public void setTipoPregunta(String tipoPregunta) {
        this.tipoPregunta = tipoPregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public void setCaracteristica(String caracteristica) {
        this.caracteristica = caracteristica;
    }

    public void setOrden(float orden) {
        this.orden = orden;
    }

    public void setOpcionAdicional(boolean opcionAdicional) {
        this.opcionAdicional = opcionAdicional;
    }



}
