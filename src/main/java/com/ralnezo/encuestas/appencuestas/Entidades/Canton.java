/*
 * Plain holder for one canton record: its id, a categoriaid kept as text, a name, and provinciaid,
 * an int link to a parent province record that this class only stores and never checks.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

public class Canton {
    private int id;
    /**
     * Text, unlike the int ids beside it.
     */
    private String categoriaid;
    private String nombre;
    private int provinciaid;

    public Canton() {
    }

    public Canton(int id, String categoriaid, String nombre, int provinciaid) {
        this.id = id;
        this.categoriaid = categoriaid;
        this.nombre = nombre;
        this.provinciaid = provinciaid;
    }

    public int getProvinciaid() {
        return provinciaid;
    }

    public void setProvinciaid(int provinciaid) {
        this.provinciaid = provinciaid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoriaid() {
        return categoriaid;
    }

    public void setCategoriaid(String categoriaid) {
        this.categoriaid = categoriaid;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
