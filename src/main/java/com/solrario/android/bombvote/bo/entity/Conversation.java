/*
 * Maps a minimal entity onto the bomb_conversations table, keyed by the id column.
 */
package com.solrario.android.bombvote.bo.entity;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="bomb_conversations")
class Conversation {
	@Id(column="id")
	private int id;
}
