/*
 * Exposes one GET under /gewerk that returns every Gewerk as a JSON array, with no filter
 * parameters.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.GewerkDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path(GewerkInterface.PATH)
@Produces({"application/json"})
@Consumes({"application/json"})
@Api(value = GewerkInterface.PATH, description = GewerkInterface.DESCRIPTION)
@RequireApiKey
public interface GewerkInterface {
    // Interface fields are implicitly public static final, so these behave like the explicitly
    // modified constants in the sibling interfaces and stay usable inside annotations.
    String PATH = "/gewerk", DESCRIPTION = "Operations about Gewerke";

    @GET
    @Path("/")
    @ApiOperation(value = "Get all available Gewerke.", response = List.class )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<GewerkDTO> getAll();
}
