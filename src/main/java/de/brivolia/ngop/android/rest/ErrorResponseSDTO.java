/*
 * Immutable holder for an HTTP error's status code, message, URL, headers and protocol, each
 * passed in as a plain value.
 */
package de.brivolia.ngop.android.rest;

public class ErrorResponseSDTO {

    private final int code;
    private final String message;
    private final String url;
    private final String headers;
    private final String protocol;

    /**
     * The no-argument form gives code 0 and empty strings, so the getters return null only when
     * the full constructor was given nulls.
     */
    public ErrorResponseSDTO() {
        this.code = 0;
        this.message = "";
        this.url = "";
        this.headers = "";
        this.protocol = "";
    }

    public ErrorResponseSDTO(int code, String message, String url, String headers, String protocol) {
        this.code = code;
        this.message = message;
        this.url = url;
        this.headers = headers;
        this.protocol = protocol;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getHeaders() {
        return headers;
    }

    public String getProtocol() {
        return protocol;
    }

}
