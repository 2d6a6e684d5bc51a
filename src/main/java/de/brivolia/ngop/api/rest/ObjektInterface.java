/*
 * Exposes just one operation under /objekt: deleting an Objekt by its Long id, with
 * @RequireUserToken on top of the type-level @RequireApiKey.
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
import javax.ws.rs.DELETE;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path(ObjektInterface.PATH)
@Consumes({"application/json"})
@Produces({"application/json"})
@Api(value = ObjektInterface.PATH, description = ObjektInterface.DESCRIPTION)
@RequireApiKey
public interface ObjektInterface {
    String
                PATH = "/objekt",
                DESCRIPTION = "Operations about Objekte";


    // Besides 200 and 403, this documents 409 for a request that causes a constraint violation, so
    // callers should be ready for the delete to be refused. The method returns nothing, so a
    // successful call carries no body.
    @DELETE
    @Path("/{objektId}")
    @ApiOperation(value = "Delete object.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
            @ApiResponse(code = 409, message = "Given request caused a constraint violation")
    })
    @RequireUserToken
    void delete(@PathParam("objektId") Long objektId);

}
