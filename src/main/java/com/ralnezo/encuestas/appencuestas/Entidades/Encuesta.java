/*
 * Groups one survey with its header (Cabecera), the interviewer (Encuestador), its question list
 * and three counters. The ids encuestaid and encuestadorid are stored apart from the cabecera and
 * encuestador objects; no setter copies one into the other, so callers must keep them matching
 * themselves.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

import java.util.List;

public class Encuesta {
    private int encuestaid;
    private int encuestadorid;
    private Cabecera cabecera;
    private Encuestador encuestador;
    private List<Pregunta> preguntaList;

    /**
     * Three counters that start at 0 and change only through their setters; nothing here relates
     * completadas to enviadas plus noenviadas.
     */
    private int completadas;
    private int enviadas;
    private int noenviadas;

    /**
     * Leaves preguntaList null, so getPreguntaList returns null until setPreguntaList is called.
     */
    public Encuesta(int encuestaid, int encuestadorid, Cabecera cabecera, Encuestador encuestador) {
        this.encuestaid = encuestaid;
        this.encuestadorid = encuestadorid;
        this.cabecera = cabecera;
        this.encuestador = encuestador;
    }

    public Encuesta() {

    }

    public List<Pregunta> getPreguntaList() {
        return preguntaList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getPreguntaList.
     */
    public void setPreguntaList(List<Pregunta> preguntaList) {
        this.preguntaList = preguntaList;
    }

    public int getEncuestaid() {
        return encuestaid;
    }

    public void setEncuestaid(int encuestaid) {
        this.encuestaid = encuestaid;
    }

    public int getEncuestadorid() {
        return encuestadorid;
    }

    public void setEncuestadorid(int encuestadorid) {
        this.encuestadorid = encuestadorid;
    }

    public Cabecera getCabecera() {
        return cabecera;
    }

    public void setCabecera(Cabecera cabecera) {
        this.cabecera = cabecera;
    }

    public Encuestador getEncuestador() {
        return encuestador;
    }

    public void setEncuestador(Encuestador encuestador) {
        this.encuestador = encuestador;
    }

    public int getCompletadas() {
        return completadas;
    }

    public void setCompletadas(int completadas) {
        this.completadas = completadas;
    }

    public int getEnviadas() {
        return enviadas;
    }

    public void setEnviadas(int enviadas) {
        this.enviadas = enviadas;
    }

    public int getNoenviadas() {
        return noenviadas;
    }

    public void setNoenviadas(int noenviadas) {
        this.noenviadas = noenviadas;
    }
}
