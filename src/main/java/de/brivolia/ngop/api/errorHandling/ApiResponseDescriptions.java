package de.brivolia.ngop.api.errorHandling;

/**
 * Descriptions for the @ApiResponse @Annotations in the exposed @Api interfaces.
 */
public final class ApiResponseDescriptions {

    private ApiResponseDescriptions() {

    }

    /**
     * The operation was successfull.
     */
    public static final String OK = "OK";
    /**
     * The request caused a constraint violation.
     */
    public static final String CONSTRAINT_VIOLATION = "Given request caused a constraint violation";

    /**
     * The request data failed validation.
     */
    public static final String VALIDATION_FAILED = "Given data did not pass validation";

    /**
     * This is a generated error when the used api key is invalid.
     */
    public static final String INVALID_API_KEY = "Invalid api-key";
    /**
     * This is a generated error when the request does not contain a valid user token or api key.
     */
    public static final String NO_VALID_TOKEN_OR_API_KEY = "No valid user-authentication-token or no valid api-key provided";

}
