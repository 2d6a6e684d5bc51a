package de.brivolia.ngop.api.sdto;

/**
 * Login request of the app: user name, password and the id of the device that logs in.
 */
public class AuthenticationLoginDTO {

    private String username;
    private String password;
    private String deviceId;

    public AuthenticationLoginDTO() {
    }

    public AuthenticationLoginDTO(String username, String password, String deviceId) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
