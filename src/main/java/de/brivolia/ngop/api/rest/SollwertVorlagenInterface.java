/*
 * Declares a read-only JAX-RS resource under /sollwertvorlagen that returns the Sollwertvorlagen
 * for a given merkmalId as a JSON list of strings. The API key requirement is set on the type and
 * the user token requirement on the single method.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path(SollwertVorlagenInterface.PATH)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Api(value = SollwertVorlagenInterface.PATH, description = SollwertVorlagenInterface.DESCRIPTION)
@RequireApiKey
public interface SollwertVorlagenInterface {

    public static final String PATH = "/sollwertvorlagen";
    public static final String DESCRIPTION = "Operations about Sollwertvorlagen";

    /**
     * Swagger is given only List.class because a class literal cannot express the element type
     * List<String>. The generated documentation therefore shows an untyped list.
     */
    @GET
    @Path("/merkmal/{merkmalId}")
    @ApiOperation(value = "Get Sollwervorlagen by merkmalId", response = List.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")
    })
    @RequireUserToken
    List<String> getByMerkmalId(@PathParam("merkmalId") Long merkmalId);

}
