/*
 * Read-only holder for the saved session, filled once through the constructor from the four stored
 * values; with no setters, a changed session means a new instance, and Funciones.cargarDatos
 * passes empty strings for missing keys.
 */
package com.ralnezo.encuestas.appencuestas.Entidades;

/**
 * Session user kept by Funciones: an empty id means nobody is logged in.
 */
public class Usuario {
    private String id;
    private String username;
    private String token;
    private String supervisorId;

    public Usuario(String id, String username, String token, String supervisorId) {
        this.id = id;
        this.username = username;
        this.token = token;
        this.supervisorId = supervisorId;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSupervisorId() {
        return supervisorId;
    }
}
