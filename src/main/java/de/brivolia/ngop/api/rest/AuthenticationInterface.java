/*
 * Declares the /authentication resource, where all four operations share the base path and are
 * told apart only by HTTP method. POST logs in, GET reports the current authentication, DELETE
 * logs out and HEAD checks the api key. Each method inherits @RequireApiKey and the JSON media
 * types from the interface, and only GET and DELETE add @RequireUserToken.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.AuthenticationDTO;
import de.brivolia.ngop.api.dto.AuthenticationLoginDTO;
import de.brivolia.ngop.api.errorHandling.ApiResponseDescriptions;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@RequireApiKey
@Path(AuthenticationInterface.PATH)
@Api(value = AuthenticationInterface.PATH, description = AuthenticationInterface.DESCRIPTION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface AuthenticationInterface {

    public static final String DESCRIPTION = "Operations about authentification";
    public static final String PATH = "/authentication";

    /**
     * Takes credentials in the JSON body instead of a user token. The documented 200 reply carries
     * a newly generated authentication token in the AuthenticationDTO.
     */
    @POST
    @Path("/")
    @ApiOperation(value = "Login with username and password.", response = AuthenticationDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Login was successful and a new generated authentication token was sent in body"),
            @ApiResponse(code = 403, message = "Login failed or invalid api-key")
    })
    AuthenticationDTO login(AuthenticationLoginDTO authenticationLoginDTO);

    /**
     * Needs a valid user token in addition to the api key, and returns the authentication
     * information tied to it.
     */
    @RequireUserToken
    @GET
    @Path("/")
    @ApiOperation(value = "Get authentication information.", response = AuthenticationDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Provided username and token is valid"),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    AuthenticationDTO getAuthentication();

    /**
     * Returns void, so JAX-RS answers 204 No Content, which matches the documented success code.
     * The token to invalidate comes from a request header, not from a parameter.
     */
    @RequireUserToken
    @DELETE
    @Path("/")
    @ApiOperation(value = "Logout and invalidate the HEADER-provided authentification token.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "Logout was successful"),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.INVALID_API_KEY)
    })
    void logout();


    @HEAD
    @Path("/")
    @ApiOperation(value = "Check if api key is correct.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "API-Key correct"),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.INVALID_API_KEY)
    })
    void checkApiKey();

}
