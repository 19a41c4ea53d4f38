/*
 * Holds one survey header record: two integer ids, a name, a description, an update date kept as
 * text and an active flag. Instances are filled either through the six-argument constructor or
 * field by field through the setters after the empty constructor; nothing here checks or converts
 * the values.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

public class Cabecera {
    private int encuestaid;
    private int cabeceraid;
    private String nombre;
    private String descripcion;
    private String fechaActualizacion;
    /**
     * Stored as a boolean; getValorActivo gives it back as an int for callers that need a number.
     */
    private boolean activo;

    public Cabecera(int encuestaid, int cabeceraid, String nombre, String descripcion, String fechaActualizacion, boolean activo) {
        this.encuestaid = encuestaid;
        this.cabeceraid = cabeceraid;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.fechaActualizacion = fechaActualizacion;
        this.activo = activo;
    }

    public Cabecera() {
    }

    public int getEncuestaid() {
        return encuestaid;
    }

    public void setEncuestaid(int encuestaid) {
        this.encuestaid = encuestaid;
    }

    public int getCabeceraid() {
        return cabeceraid;
    }

    public void setCabeceraid(int cabeceraid) {
        this.cabeceraid = cabeceraid;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFechaActualizacion() {
        return fechaActualizacion;
    }

    public void setFechaActualizacion(String fechaActualizacion) {
        this.fechaActualizacion = fechaActualizacion;
    }

    public boolean isActivo() {
        return activo;
    }

    /**
     * Maps the flag to 1 when true and 0 when false, so a header built with activo=true reports 1
     * here while isActivo reports true.
     */
    public int getValorActivo() {
        if (activo) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    /**
     * Lists every field; the three text fields are wrapped in single quotes, so a null one prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "Cabecera{" +
                "encuestaid=" + encuestaid +
                ", cabeceraid=" + cabeceraid +
                ", nombre='" + nombre + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", fechaActualizacion='" + fechaActualizacion + '\'' +
                ", activo=" + activo +
                '}';
    }
}
