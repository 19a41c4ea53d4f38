/*
 * Holds the header data for one run of a survey: survey, interviewer and supervisor ids, location
 * ids (provincia, canton, parroquia), the barrio text, latitude and longitude, dates kept as text
 * and a sync marker. convertiraJSON turns these into an org.json object, and convertiraJSONString
 * builds a smaller four-key text form. Neither form includes cabecera_preguntas_id or
 * sincronizado.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

import org.json.JSONException;
import org.json.JSONObject;

public class CabeceraPregunta {
    private int cabecera_preguntas_id;
    private int encuestaId;
    private  String fecha;
    private int encuestadorId;
    /**
     * Kept separately from encuestadorId; convertiraJSON ignores this object and sends only
     * encuestadorId.
     */
    private Usuario usuario;
    private String barrio;
    /**
     * An int marker with no meaning enforced here; it is read and written only through its getter
     * and setter and is left out of both JSON forms.
     */
    private int sincronizado;
    private int supervisorId;
    private String fechaFin;
    private String fechaInicio;
    private int parroquiaId;
    private int cantonId;
    private int provinciaId;
    private double latitud;
    private double longitud;

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public int getSupervisorId() {
        return supervisorId;
    }

    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public int getEncuestadorId() {
        return encuestadorId;
    }

    public void setEncuestadorId(int encuestadorId) {
        this.encuestadorId = encuestadorId;
    }

    /**
     * Leaves every number at 0 and every text field null, so a later convertiraJSON on such an
     * object omits the null text keys, because org.json's put drops a key whose value is null.
     */
    public CabeceraPregunta() {
    }

    public int getCantonId() {
        return cantonId;
    }

    public void setCantonId(int cantonId) {
        this.cantonId = cantonId;
    }

    public void setParroquiaId(int parroquiaId) {
        this.parroquiaId = parroquiaId;
    }

    public int getParroquiaId() {
        return parroquiaId;
    }

    public int getProvinciaId() {
        return provinciaId;
    }

    public void setProvinciaId(int provinciaId) {
        this.provinciaId = provinciaId;
    }

    public int getCabecera_preguntas_id() {
        return cabecera_preguntas_id;
    }

    public void setCabecera_preguntas_id(int cabecera_preguntas_id) {
        this.cabecera_preguntas_id = cabecera_preguntas_id;
    }

    public int getSincronizado() {
        return sincronizado;
    }

    public void setSincronizado(int sincronizado) {
        this.sincronizado = sincronizado;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Sets only four fields; location ids, coordinates, supervisorId and the other dates stay at
     * their defaults (0, 0.0 or null) until set.
     */
    public CabeceraPregunta(int encuestaId, String fecha, int encuestadorId, String barrio) {
        this.encuestaId = encuestaId;
        this.fecha = fecha;
        this.encuestadorId = encuestadorId;
        this.barrio = barrio;
    }
    public int getEncuestaId() {
        return encuestaId;
    }

    public void setEncuestaId(int encuestaId) {
        this.encuestaId = encuestaId;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    /**
     * Builds a flat object plus a nested "usuario" object whose only key is "id", filled from
     * encuestadorId. Location ids go out under snake_case keys while the rest use camelCase.
     * Returns null only when org.json throws, for example when latitud or longitud is NaN or
     * infinite, which put(String, double) rejects.
     */
    public JSONObject convertiraJSON(){
        try {
            JSONObject json = new JSONObject();

            JSONObject enc = new JSONObject();
            enc.put("id",encuestadorId);

            json.put("encuestaId",encuestaId);
            json.put("supervisorId",supervisorId);
            json.put("fecha",fecha);
            json.put("fechaFin",fechaFin);
            json.put("fechaInicio",fechaInicio);
            json.put("usuario",enc);
            json.put("barrio",barrio);
            json.put("latitud",latitud);
            json.put("longitud",longitud);

            json.put("provincia_id",provinciaId);
            json.put("canton_id",cantonId);
            json.put("parroquia_id",parroquiaId);

            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Puts the usuario reference itself under the key "encuestadorId", so with usuario null that
     * key is absent; returns the text form, or null when org.json throws.
     */
    public String convertiraJSONString(){
        try {
            JSONObject json = new JSONObject();
            json.put("encuestaId",encuestaId);
            json.put("fecha",fecha);
            json.put("encuestadorId",usuario);
            json.put("barrio",barrio);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
