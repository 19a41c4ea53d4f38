/*
 * Holds one answer: the question id, the chosen option text and its code, plus an optional
 * Pregunta reference, the header id it belongs to and a sync flag. convertiraJSON sends only
 * preguntaId, opcion and codeOpcion, and convertiraJSONList applies it to each answer in order to
 * build a JSON array.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Respuesta {
    private int preguntaId;
    private String opcion;
    private Pregunta pregunta;
    private int cabecera_respuestas_id;
    private int sinc_bandera;
    private String codeOpcion;

    public String getCodeOpcion() {
        return codeOpcion;
    }

    public void setCodeOpcion(String codeOpcion) {
        this.codeOpcion = codeOpcion;
    }

    public int getCabecera_respuestas_id() {
        return cabecera_respuestas_id;
    }

    public void setCabecera_respuestas_id(int cabecera_respuestas_id) {
        this.cabecera_respuestas_id = cabecera_respuestas_id;
    }

    public int getSinc_bandera() {
        return sinc_bandera;
    }

    public void setSinc_bandera(int sinc_bandera) {
        this.sinc_bandera = sinc_bandera;
    }

    public Respuesta() {
    }

    public Respuesta(int preguntaId, String opcion) {
        this.preguntaId = preguntaId;
        this.opcion = opcion;
    }

    public Respuesta(int preguntaId, String opcion, Pregunta pregunta,String codeOpcion) {
        this.preguntaId = preguntaId;
        this.opcion = opcion;
        this.pregunta = pregunta;
        this.codeOpcion = codeOpcion;
    }

    public Pregunta getPregunta() {
        return pregunta;
    }

    public void setPregunta(Pregunta pregunta) {
        this.pregunta = pregunta;
    }

    public int getPreguntaId() {
        return preguntaId;
    }

    public void setPreguntaId(int preguntaId) {
        this.preguntaId = preguntaId;
    }

    public String getOpcion() {
        return opcion;
    }

    public void setOpcion(String opcion) {
        this.opcion = opcion;
    }

    /**
     * A null opcion or codeOpcion leaves that key out, since org.json's put removes a key given a
     * null value; the result is null only if org.json throws.
     */
    public JSONObject convertiraJSON(){
        try {
            JSONObject json = new JSONObject();
            json.put("preguntaId",preguntaId);
            json.put("opcion",opcion);
            json.put("codeOpcion",codeOpcion);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null list gives an empty array. Each answer is placed at its own list index, for example
     * the third answer at index 2, and an exception on one element is printed while the loop goes
     * on with the next.
     */
    public static JSONArray convertiraJSONList(List<Respuesta> respuestas){
        JSONArray jsonArray = new JSONArray();
        if(respuestas!=null){
            for(int i = 0;i< respuestas.size();i++){
                try {
                    jsonArray.put(i,respuestas.get(i).convertiraJSON());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    /**
     * Ends with a newline so answers printed one after another land on separate lines; pregunta
     * prints through its own toString, which Pregunta does not override.
     */
    @Override
    public String toString() {
        return "R{ " +
                "cab=" + cabecera_respuestas_id +
                ", preguntaId=" + preguntaId +
                ", opcion='" + opcion + '\'' +
                ", pregunta=" + pregunta +
                ", sinc=" + sinc_bandera +
                "}\n";
    }
}
