package com.ralnezo.encuestas.appencuestas.Entidades;

/**
 * One choice of a question: clave is the option id, valor its text and code its answer code.
 */
public class Opcion {
    private String clave;
    private String valor;
    private String code;

    public Opcion() {
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
