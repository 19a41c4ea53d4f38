package com.ralnezo.encuestas.appencuestas.Entidades;

/**
 * Encuestador assigned to a survey; Encuesta only holds it.
 */
public class Encuestador {
}
