/*
 * Maps each API error to an HTTP status, a finer internal number and an English message, and turns
 * an ErrorResponseDTO back into one of these constants by that internal number. Internal numbers
 * follow the status: 403 errors use 4031 to 4034, 409 errors 409000 to 409031, and 500 errors 5000
 * to 5003.
 */
package de.brivolia.ngop.api.errorHandling;

import de.brivolia.ngop.api.dto.ErrorResponseDTO;

public enum RestErrorCode {
    /**
     * http 403
     */
    INVALID_API_KEY(403, 4031, "Invalid or no api_key provided"),
    /**
     * Shares status 403 with INVALID_API_KEY, so clients tell the two apart by internal code 4032
     * or by the message.
     */
    USERNAME_PASSWORD_MISMATCH(403, 4032, "Username/password mismatch or not provided"),
    INVALID_USER_TOKEN(403, 4033, "Invalid or no user token provided"),
    INVALID_APP_VERSION(403, 4034, "Number of version mismatch"),
    /**
     * http 409
     */
    VALIDATION_FAILED(409, 409000, "Validation failed"),
    /**
     * The 409 block numbers upward from 409000 in declaration order. A new constant needs an
     * internal code that no other constant uses, because createByErrorResponseDTO returns the
     * first match.
     */
    VALIDATION_FAILED_MERKMAL_MERKMALSTATUS_PROJEKT_1(409, 409001, "Merkmal.merkmalStatus was PROJEKT but merkmal.projekt is null"),
    VALIDATION_FAILED_MERKMAL_MERKMALSTATUS_PROJEKT_2(409, 409002, "Merkmal.merkmalStatus was GLOBAL but merkmal.projekt is non-null"),
    VALIDATION_FAILED_MERKMAL_BEZEICHNUNG_NULL(409, 409003, "Merkmal.bezeichnung is null"),
    VALIDATION_FAILED_SOLLWERT_SOLLWERT_TOO_LONG(409, 409004, "Sollwert.sollwert is too long"),
    VALIDATION_FAILED_BAUTEILTYP_IS_ARCHIVED(409, 409005, "BauteilTyp is archived"),
    VALIDATION_FAILED_SYNC_MERKMAL_PROJEKT_NULL(409, 409006, "Merkmal.projekt is null, app is only allowed to create project dependent Merkmale"),
    /**
     * Integrity failures share status 409 and one number sequence with the validation errors, so
     * the internal code, not the status, separates the two kinds.
     */
    DATA_INTEGRITY_VIOLATION(409, 409007, "Operation could not be performed due to data integrity failure"),
    DATA_INTEGRITY_VIOLATION_DELETE_OBJEKT(409, 409008, "Operation could not be performed due to existing Objekt references"),
    VALIDATION_FAILED_MERKMAL_BEZEICHNUNG_TOO_LONG(409, 409009, "Merkmal.bezeichnung is too long"),
    VALIDATION_FAILED_MERKMAL_BEWERTUNG_TOO_LONG(409, 409010, "Merkmal.bewertung is too long"),
    VALIDATION_FAILED_MERKMAL_TOLERANZHINWEIS_TOO_LONG(409, 409011, "Merkmal.toleranzhinweis is too long"),
    VALIDATION_FAILED_MERKMAL_PRUEFHAEUFIGKEIT_TOO_LONG(409, 409012, "Merkmal.pruefhaeufigkeit is too long"),
    VALIDATION_FAILED_MERKMAL_PRUEFANLEITUNG_TOO_LONG(409, 409013, "Merkmal.pruefanleitung is too long"),
    VALIDATION_FAILED_MERKMAL_PRUEFMITTEL_TOO_LONG(409, 409014, "Merkmal.pruefmittel is too long"),
    VALIDATION_FAILED_MERKMAL_SOLLWERTVORLAGE_SOLLWERT_IS_NULL(409, 409015, "Merkmal.sollwervorlage.sollwert is null"),
    VALIDATION_FAILED_MERKMAL_SOLLWERTVORLAGE_SOLLWERT_IS_TOO_LONG(409, 409016, "Merkmal.sollwervorlage.sollwert is too long"),
    VALIDATION_FAILED_PERSONROLLEOBJEKT_PERSON_NOT_FOUND(409, 409017, "PersonRolleObjekt.person is not found"),
    VALIDATION_FAILED_PERSONROLLEOBJEKT_ROLLE_NOT_FOUND(409, 409018, "PersonRolleObjekt.rolle is not found"),
    VALIDATION_FAILED_PERSONROLLEOBJEKT_OBJEKT_NOT_FOUND(409, 409019, "PersonRolleObjekt.objekt is not found"),
    DATA_INTEGRITY_VIOLATION_DELETE_EINHEIT(409, 409020, "Operation could not be performed due to existing Einheit references"),
    VALIDATION_FAILED_MERKMAL_NULL(409, 409021, "Merkmal is null"),
    VALIDATION_FAILED_EMAIL_NULL(409, 409022, "Email is null"),
    VALIDATION_FAILED_NEW_PASSWORD_NULL(409, 409023, "NewPassword is null"),
    VALIDATION_FAILED_NEW_PASSWORD_PASSWORD_NULL(409, 409024, "NewPassword.password is null"),
    VALIDATION_FAILED_NEW_PASSWORD_TOKEN_NULL(409, 409025, "NewPassword.token is null"),
    VALIDATION_FAILED_EMPTY_INPUT_PART(409, 409026, "inputParts is empty or null"),
    DATA_INTEGRITY_VIOLATION_CREATE_BAUTEILTYP(409, 409027, "Bauteiltyp.kuerzel is already in active use"),
    VALIDATION_FAILED_EINHEIT_OBJEKT_NOT_FOUND(409, 409028, "Objekt to be added to the einheit does not exist"),
    VALIDATION_FAILED_EINHEIT_OBJEKT_ILLEGAL_TYPE(409, 409029, "Objekt to be added to the einheit has illegal Objekttyp"),
    CSV_IMPORT_FAILED_PROJEKT_IS_NULL(409, 409030, "The given Projekt is null"),
    CSV_IMPORT_FAILED_ERROR_OCCURED(409, 409031, "One or more errors occured during CSV import"),
    /**
     * http 500
     */
    UNKNOWN_ERROR(500, 5000, "Unknown error"),
    /**
     * Server-side failures use status 500 with internal codes counting up from 5000, directly
     * after UNKNOWN_ERROR at 5000.
     */
    MAIL_ERROR(500, 5001, "An error occured during outbound E-Mail processing"),
    ERROR_CREATING_ATTACHMENT(500, 5002, "An error occured during saving file"),
    ERROR_CREATING_PDF(500, 5003, "An error occured creating the PDF file");

    /**
     * HTTP status sent for this error, for example 409 for every validation constant.
     */
    private final int code;
    /**
     * Finer number compared with ErrorResponseDTO.getCode() when mapping back. For
     * VALIDATION_FAILED it is 409000, not 409.
     */
    private final int internalCode;
    private final String message;

    RestErrorCode(int code, int internalCode, String message) {
        this.code = code;
        this.internalCode = internalCode;
        this.message = message;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose internal code
     * equals the DTO's code. For example, 409005 gives VALIDATION_FAILED_BAUTEILTYP_IS_ARCHIVED,
     * while 409 matches nothing. A null DTO throws NullPointerException at the first comparison.
     */
    public static RestErrorCode createByErrorResponseDTO(ErrorResponseDTO errorResponseDTO) {
        for (RestErrorCode errorCode : RestErrorCode.values()) {
            if (errorCode.getInternalCode() == errorResponseDTO.getCode()) {
                return errorCode;
            }
        }
        // Any unmatched code, including a bare HTTP status, falls back to UNKNOWN_ERROR (500/5000)
        // instead of null, so this method never returns null.
        return UNKNOWN_ERROR;
    }

    /**
     * Returns the HTTP status, not the internal code that the lookup compares.
     */
    public int getCode() {
        return this.code;
    }

    public int getInternalCode() {
        return this.internalCode;
    }

    public String getMessage() {
        return this.message;
    }
}
