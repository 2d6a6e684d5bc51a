/*
 * Declares one GET under /objektMerkmal that looks up a single ObjektMerkmalDTO by the pair of an
 * Objekt id and a Merkmal id.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.ObjektMerkmalDTO;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path(ObjektMerkmalInterface.PATH)
@Produces({"application/json"})
@Consumes({"application/json"})
@Api(value = ObjektMerkmalInterface.PATH, description = ObjektMerkmalInterface.DESCRIPTION)
@RequireApiKey
public interface ObjektMerkmalInterface {
    public static final String
            PATH = "/objektMerkmal",
            DESCRIPTION = "Operations about ObjektMerkmals";

    // Both ids are required path segments, so GET /objektMerkmal/objekt/4/merkmal/11 binds
    // objektId 4 and merkmalId 11. Literal segments are matched case-sensitively, so clients must
    // send the root with its capital M.
    @GET
    @Path("/objekt/{objektId}/merkmal/{merkmalId}")
    @ApiOperation(value = "Get ObjektMerkmal by objekt id and merkmal id.", response = ObjektMerkmalDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    ObjektMerkmalDTO getByObjektIdAndMerkmalId(@PathParam("objektId") Long objektId, @PathParam("merkmalId") Long merkmalId);

}
