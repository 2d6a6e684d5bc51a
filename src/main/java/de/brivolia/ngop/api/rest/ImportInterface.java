/*
 * Declares a single POST under /import that passes a Projekt id and CSV text to the implementation
 * and returns a list of strings as a JSON array.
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
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path(ImportInterface.PATH)
@Produces({"application/json"})
@Consumes({"application/json"})
@Api(value = ImportInterface.PATH, description = ImportInterface.DESCRIPTION)
@RequireApiKey
public interface ImportInterface {
    public static final String
            PATH = "/import",
            DESCRIPTION = "Operations about import";

    // projektId comes from the path, as in POST /import/projekt/4, and the CSV arrives as the raw
    // request entity bound to String. The type-level @Consumes still advertises application/json
    // for that body.
    @POST
    @Path("/projekt/{projektId}")
    @ApiOperation(value="Process CSV import.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<String> processImport(@PathParam("projektId") Long projektId, String csv);
}
