/*
 * Empty class with no members, so it carries no behaviour.
 */
package com.solrario.android.bombvote.services.OssService;

public class OssService {
}
