package org.alvedex.oikosoutreach.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A login session. sessionId is the server's session identifier, sent with every authenticated
 * request; the logged-in User carries the same value as its connectedSessionId.
 */
@Entity(tableName = "Session")
public class Session {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "sessionId")
    private String sessionId;
    // Stored as epoch milliseconds through RoomConverters.
    @ColumnInfo(name = "dateLoggedIn")
    private Date dateLoggedIn;

    // Getters and setters
    @NonNull
    public String getSessionId() { return sessionId; }
    public void setSessionId(@NonNull String sessionId) { this.sessionId = sessionId; }

    public Date getDateLoggedIn() { return dateLoggedIn; }
    public void setDateLoggedIn(Date dateLoggedIn) { this.dateLoggedIn = dateLoggedIn; }
}
