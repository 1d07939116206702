/*
 * Declares an injection scope annotation, kept at runtime so reflection can read it.
 */
package com.solrario.android.bombvote.inject.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerAdapter {
}
