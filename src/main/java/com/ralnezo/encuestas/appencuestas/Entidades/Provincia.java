/*
 * Plain holder for one province record, the top of the chain running from Parroquia through Canton
 * to Provincia via their cantonid and provinciaid fields; it has no parent id, only its own id, a
 * text categoriaid and a name.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

public class Provincia {
    private int id;
    private String categoriaid;
    private String nombre;

    public Provincia() {
    }

    public Provincia(int id, String categoriaid, String nombre) {
        this.id = id;
        this.categoriaid = categoriaid;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public String getCategoriaid() {
        return categoriaid;
    }

    public void setCategoriaid(String categoriaid) {
        this.categoriaid = categoriaid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
