package org.alvedex.oikosoutreach.db.entities;

import androidx.room.Embedded;
import androidx.room.Relation;

/**
 * Pairs a user with the session that has the same user_id. The session is null when no row
 * matches.
 */
public class SessionAndUser {
    @Embedded
    public User user;
    @Relation (
            parentColumn = "user_id",
            entityColumn = "user_id"
    )
    public Session session;

    public User getUser() { return user; }
    public Session getSession() { return session; }
}
