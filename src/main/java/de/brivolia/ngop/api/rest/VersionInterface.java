/*
 * Declares a JAX-RS resource under /version for reading and setting the current version as JSON.
 * GET and POST share the root path and are told apart only by the HTTP method. Both are marked
 * with RequireUserToken, and RequireApiKey is set on the type.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.VersionDTO;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path(VersionInterface.PATH)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Api(value = VersionInterface.PATH, description = VersionInterface.DESCRIPTION)
@RequireApiKey
public interface VersionInterface {

    public static final String PATH = "/version";
    public static final String DESCRIPTION = "Operations for web to get the current version";

    /**
     * GET reads no parameters and returns the current version wrapped in a VersionDTO.
     */
    @GET
    @Path("/")
    @ApiOperation(value = "Get the current version", response = String.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
        @ApiResponse(code = 409, message = "Given data did not pass validation")
    })
    @RequireUserToken
    VersionDTO getCurrentVersion();

    /**
     * POST on the same path takes the new version as the request body. That body is mapped to a
     * plain String parameter, and the method answers with a VersionDTO.
     */
    @POST
    @Path("/")
    @ApiOperation(value = "Set the current version", response = String.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
        @ApiResponse(code = 409, message = "Given data did not pass validation")
    })
    @RequireUserToken
    VersionDTO setCurrentVersion(String version);

}
