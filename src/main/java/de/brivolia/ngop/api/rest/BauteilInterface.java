/*
 * Declares the /bauteil resource with two reads and one create. All three sit behind the
 * interface-level @RequireApiKey and add @RequireUserToken per method. Requests and responses are
 * JSON bound to BauteilDTO.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.BauteilDTO;
import de.brivolia.ngop.api.errorHandling.ApiResponseDescriptions;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@RequireApiKey
@Path(BauteilInterface.PATH)
@Api(value = BauteilInterface.PATH, description = BauteilInterface.DESCRIPTION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface BauteilInterface {

    public static final String DESCRIPTION = "Operations for Bauteil";
    public static final String PATH = "/bauteil";

    /**
     * Both ids come from path segments, so GET /bauteil/typ/3/projekt/7 calls this with
     * bauteilTypId 3 and projektId 7. A non-numeric segment fails Long conversion, which JAX-RS
     * answers with 404 before the method runs.
     */
    @RequireUserToken
    @GET
    @Path("/typ/{id_bauteiltyp}/projekt/{id_projekt}")
    @ApiOperation(value = "Get all available 'Bauteil' objects of one type ('BauteilTyp') for a specific 'Projekt'.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    List<BauteilDTO> getByBauteilTypAndProjekt(@PathParam("id_bauteiltyp") Long bauteilTypId, @PathParam("id_projekt") Long projektId);

    /**
     * The template {bauteilId} matches one segment only, so /typ/3/projekt/7 never lands here,
     * while GET /bauteil/12 passes 12.
     */
    @RequireUserToken
    @GET
    @Path("/{bauteilId}")
    @ApiOperation(value = "Get a Bauteil by its id", response = BauteilDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    BauteilDTO getById(@PathParam("bauteilId") Long bauteilId);

    /**
     * POST on the base path takes the new Bauteil as the JSON body and returns a BauteilDTO. The
     * documented success status is 200, not 201.
     */
    @RequireUserToken
    @POST
    @Path("/")
    @ApiOperation(value = "Create a new Bauteil", response = BauteilDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    BauteilDTO createBauteil(BauteilDTO bauteilDTO);

}
