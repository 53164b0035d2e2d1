/*
 * Room entity for the user's profile, built with the no-argument constructor and filled through
 * the setters. Field names match column names one for one, so queries can use either. The class
 * has no toString.
 */
package org.alvedex.oikosoutreach.db.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user's profile. The key is the server's user id. connectedSessionId holds the
 * session id of the login that stored the row, which is how a Session finds its user.
 */
@Entity(tableName = "User")
public class User {
    @PrimaryKey
    @ColumnInfo(name = "userId")
    private Long userId;
    /**
     * Not declared as a foreign key: Room does not check that a Session with this id exists, and
     * deleting that Session neither clears this value nor deletes the row.
     */
    @ColumnInfo(name = "connectedSessionId")
    private String connectedSessionId;
    // The outreach the user works in; null until one is chosen or joined.
    @ColumnInfo(name = "selectedOutreachId")
    private Long selectedOutreachId;
    /**
     * The profile fields from here on are stored as given. None is marked non-null, so any of them
     * may be null in a stored row.
     */
    @ColumnInfo(name = "username")
    private String username;
    @ColumnInfo(name = "email")
    private String email;
    @ColumnInfo(name = "firstName")
    private String firstName;
    @ColumnInfo(name = "lastName")
    private String lastName;
    @ColumnInfo(name = "address1")
    private String address1;
    @ColumnInfo(name = "address2")
    private String address2;
    @ColumnInfo(name = "city")
    private String city;
    @ColumnInfo(name = "state")
    private String state;
    @ColumnInfo(name = "postalCode")
    private String postalCode;
    /**
     * An Integer, not an int, so a profile without a country stores null rather than 0.
     */
    @ColumnInfo(name = "countryId")
    private Integer countryId;
    @ColumnInfo(name = "phoneNumber")
    private String phoneNumber;

    // Getters and setters
    public Long getUserId() { return userId; }
    /**
     * Room uses these getter and setter pairs to reach the private fields, so each pair must keep
     * its field's name.
     */
    public void setUserId(Long userId) { this.userId = userId; }

    public String getConnectedSessionId() { return connectedSessionId; }
    public void setConnectedSessionId(String connectedSessionId) { this.connectedSessionId = connectedSessionId; }

    public Long getSelectedOutreachId() { return selectedOutreachId; }
    public void setSelectedOutreachId(Long selectedOutreachId) { this.selectedOutreachId = selectedOutreachId; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }

    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }

    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public Integer getCountryId() { return countryId; }
    public void setCountryId(Integer countryId) { this.countryId = countryId; }

    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
}
