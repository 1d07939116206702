package com.solrario.android.bombvote.domain;

/**
 * A checked exception that carries only a message string.
 */
public class ApiException extends Exception {

    public ApiException(String msg) {
        super(msg);
    }
}
