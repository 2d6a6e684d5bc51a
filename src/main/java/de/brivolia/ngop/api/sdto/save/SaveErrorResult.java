package de.brivolia.ngop.api.sdto.save;

/**
 * <b>Projekt:</b> NGOP<br>
 * <p>
 * <b>Beschreibung:</b><br>
 * Fehlerhafter Eintrag beim Speichern einer Entität auf dem Server.
 */
public class SaveErrorResult {

    private Long appId;

    private String sdtoType;

    private String message;

    private String userMessage;

    private String type;

    /**
     * Primitive, so it is false unless set and can never be null, unlike the Long ids.
     */
    private boolean isSaveRejected;

    private Long aufgabeServerId;

    private Long statusuebergangServerId;

    /**
     * Argument order matters here. Four String parameters sit side by side, as do the two trailing
     * Long ids, and swapping any two of the same type still compiles.
     */
    public SaveErrorResult(Long appId, String sdtoType, String message, String userMessage,
        String type, boolean isSaveRejected, Long aufgabeServerId, Long statusuebergangServerId) {
        super();
        this.appId = appId;
        this.sdtoType = sdtoType;
        this.message = message;
        this.userMessage = userMessage;
        this.type = type;
        this.isSaveRejected = isSaveRejected;
        this.aufgabeServerId = aufgabeServerId;
        this.statusuebergangServerId = statusuebergangServerId;
    }

    /**
     * @return the appId
     */
    public Long getAppId() {
        return appId;
    }

    /**
     * @param appId the appId to set
     */
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * @return the sdtoType
     */
    public String getSdtoType() {
        return sdtoType;
    }

    /**
     * @param sdtoType the sdtoType to set
     */
    public void setSdtoType(String sdtoType) {
        this.sdtoType = sdtoType;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the aufgabeServerId
     */
    public Long getAufgabeServerId() {
        return aufgabeServerId;
    }

    /**
     * @param aufgabeServerId the aufgabeServerId to set
     */
    public void setAufgabeServerId(Long aufgabeServerId) {
        this.aufgabeServerId = aufgabeServerId;
    }

    /**
     * @return the statusuebergangServerId
     */
    public Long getStatusuebergangServerId() {
        return statusuebergangServerId;
    }

    /**
     * @param statusuebergangServerId the statusuebergangServerId to set
     */
    public void setStatusuebergangServerId(Long statusuebergangServerId) {
        this.statusuebergangServerId = statusuebergangServerId;
    }

    /**
     * @return the isSaveRejected
     */
    public boolean getSaveRejected() {
        return isSaveRejected;
    }

    /**
     * @param isSaveRejected the isSaveRejected to set
     */
    public void setSaveRejected(boolean isSaveRejected) {
        this.isSaveRejected = isSaveRejected;
    }

    /**
     * @return the userMessage
     */
    public String getUserMessage() {
        return userMessage;
    }

    /**
     * @param userMessage the userMessage to set
     */
    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

}
