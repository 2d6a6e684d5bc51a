/*
 * Declares a single read endpoint under /firmagewerkobjekt that returns the FirmaGewerkObjektDTO
 * entries of one Projekt as a JSON array, guarded by the type-level @RequireApiKey and the
 * method's @RequireUserToken.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.FirmaGewerkObjektDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path(FirmaGewerkObjektInterface.PATH)
@Produces({"application/json"})
@Consumes({"application/json"})
@Api(value = FirmaGewerkObjektInterface.PATH, description = FirmaGewerkObjektInterface.DESCRIPTION)
@RequireApiKey
public interface FirmaGewerkObjektInterface {
    public static final String
            PATH = "/firmagewerkobjekt",
            DESCRIPTION = "Operations for FirmaGewerkObjekt";

    // The template variable id_projekt must match the @PathParam name exactly, so GET
    // /firmagewerkobjekt/projekt/12 binds projektId to 12. The /projekt/{id_projekt} shape also
    // exists under /firma, but the different root path keeps the two apart.
    @GET
    @Path("/projekt/{id_projekt}")
    @ApiOperation(value="Get all available 'FirmaGewerkObjektDTO' objects for a specific 'Projekt'.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<FirmaGewerkObjektDTO> getByProjekt(@PathParam("id_projekt") Long projektId);
}
