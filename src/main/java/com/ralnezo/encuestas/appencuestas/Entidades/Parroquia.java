/*
 * Plain holder for one parroquia record: id, a categoriaid kept as text, a name and cantonid, an
 * int that points to a parent canton record. It mirrors Canton, which points upward through
 * provinciaid the same way; only storage happens here.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

public class Parroquia {
    private int id;
    private String categoriaid;
    private String nombre;
    private int cantonid;

    public Parroquia() {
    }

    public Parroquia(int id, String categoriaid, String nombre, int cantonid) {
        this.id = id;
        this.categoriaid = categoriaid;
        this.nombre = nombre;
        this.cantonid = cantonid;
    }

    public int getCantonid() {
        return cantonid;
    }

    public void setCantonid(int cantonid) {
        this.cantonid = cantonid;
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
