/*
 * Declares an empty Vote type with no fields or methods.
 */
package com.solrario.android.bombvote.bo.entity;

public class Vote {
}
