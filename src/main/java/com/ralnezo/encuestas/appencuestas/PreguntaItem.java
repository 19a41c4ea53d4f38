/*
 * Mutable holder for one question: float id, header id and order plus the question text, each with
 * a getter and setter. The preguntas and opciones lists start empty, are package-visible and no
 * method here touches them.
 */
package com.ralnezo.encuestas.appencuestas;

import java.util.ArrayList;

public class PreguntaItem {


    private float id;
    private float cabezeraId;
    private String pregunta;
    private float orden;
    ArrayList<Object> preguntas = new  ArrayList<Object>();
    ArrayList<Object> opciones = new ArrayList<Object>();

    public float getId() {
        return id;
    }

    public float getCabezeraId() {
        return cabezeraId;
    }

    public String getPregunta() {
        return pregunta;
    }

    public float getOrden() {
        return orden;
    }

    public void setId(float id) {
        this.id = id;
    }

    public void setCabezeraId(float cabezeraId) {
        this.cabezeraId = cabezeraId;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public void setOrden(float orden) {
        this.orden = orden;
    }


}
