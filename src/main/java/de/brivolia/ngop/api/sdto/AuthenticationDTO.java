/*
 * Holds, in final fields, the identity of a logged-in user: email, user and person ids, login
 * token, token expiry and granted authorities. The no-argument constructor fills empty or null
 * defaults for deserialization. The full constructor sets every field, and only getters follow.
 */
package de.brivolia.ngop.api.sdto;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * SimpleDTO to hold Information about authenticated User
 *
 */
public final class AuthenticationDTO {

    private final String email;
    private final Long userId;
    private final Long personId;
    private final String logintoken;
    private final DateTime expirationDate;
    private final List<String> authorities;

    // Default constructor for deserialization
    public AuthenticationDTO() {
        email = "";
        userId = null;
        personId = null;
        logintoken = "";
        expirationDate = null;
        authorities = new ArrayList<String>();
    }

    public AuthenticationDTO(String email, Long userId, Long personId, String logintoken, DateTime expirationDate, List<String> authorities) {
        this.email = email;
        this.userId = userId;
        this.personId = personId;
        this.logintoken = logintoken;
        this.expirationDate = expirationDate;
        // The list is stored as passed, not copied, so later changes made by the caller show
        // through getAuthorities.
        this.authorities = authorities;
    }

    public String getLogintoken() {
        return logintoken;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the expiry as text via the Joda DateTime toString in ISO-8601 form. When no date is
     * set, as after the default constructor, it returns the literal "expired" instead.
     */
    public String getExpirationDate() {
        if (expirationDate != null) {
            return expirationDate.toString();
        }
        return "expired";
    }

    public Long getUserId() {
        return userId;
    }

    public Long getPersonId() {
        return personId;
    }

    public List<String> getAuthorities() {
        return authorities;
    }

}
