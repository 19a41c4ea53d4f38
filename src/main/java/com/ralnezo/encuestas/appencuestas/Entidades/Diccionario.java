/*
 * Plain holder for one dictionary row: an id, the id of the category it belongs to and the name
 * offered as a suggestion, with only getters and setters.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

/**
 * Dictionary entry: a name offered by autocomplete for its category.
 */
public class Diccionario {
    private int id;
    private int categoriaid;
    private String nombre;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoriaid() {
        return categoriaid;
    }

    public void setCategoriaid(int categoriaid) {
        this.categoriaid = categoriaid;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
