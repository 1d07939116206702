/*
 * Declares an empty class with no fields or methods.
 */
package com.solrario.android.bombvote.view;

public class AdvPager
{
}
