package org.alvedex.oikosoutreach.db.entities;

import androidx.room.Embedded;
import androidx.room.Relation;

/**
 * Pairs a session with the user whose connectedSessionId is that session's id. The user is null
 * when no row matches.
 */
public class SessionAndUser {
    @Embedded
    public Session session;
    @Relation (
            parentColumn = "sessionId",
            entityColumn = "connectedSessionId"
    )
    public User user;

    public User getUser() { return user; }
    public Session getSession() { return session; }
}
