/*
 * Declares the /bauteiltyp resource: list reads with and without stats, a read by id, a DELETE
 * that archives and a POST that saves. Every method requires a user token on top of the
 * interface-level api key and exchanges JSON bound to BauteilTypDTO.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.BauteilTypDTO;
import de.brivolia.ngop.api.errorHandling.ApiResponseDescriptions;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@RequireApiKey
@Path(BauteilTypInterface.PATH)
@Api(value = BauteilTypInterface.PATH, description = BauteilTypInterface.DESCRIPTION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface BauteilTypInterface {

    public static final String DESCRIPTION = "Operations for BauteilTyp";
    public static final String PATH = "/bauteiltyp";

    /**
     * withRaumDummy is a primitive boolean query parameter, so leaving it out gives false, while
     * /bauteiltyp?withRaumDummy=true sets it.
     */
    @RequireUserToken
    @GET
    @Path("/")
    @ApiOperation(value = "Get all available BauteilTypen which are not a dummy.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    List<BauteilTypDTO> getAllNonDummies(@QueryParam("withRaumDummy") boolean withRaumDummy);

    /**
     * GET /bauteiltyp/aktiv reaches this method rather than getById, because JAX-RS prefers the
     * template with more literal characters and "/aktiv" has more than "/{bauteiltypId}". The
     * withRaumDummy parameter behaves as in getAllNonDummies.
     */
    @RequireUserToken
    @GET
    @Path("/aktiv")
    List<BauteilTypDTO> getAllActiveNonDummies(@QueryParam("withRaumDummy") boolean withRaumDummy);

    /**
     * Takes the projekt id from the path instead of a query flag. The documented result adds the
     * Raum dummy BauteilTyp to the listed types with their pruefung stats.
     */
    @RequireUserToken
    @GET
    @Path("/projekt/{projektId}")
    @ApiOperation(value = "Get all bauteiltyps with pruefungs stats for the given projekt plus the dummy Raum BauteilTyp.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    List<BauteilTypDTO> getAllActiveNonDummiesWithStatsByProjektIdPlusRaum(@PathParam("projektId") Long projektId);

    /**
     * Matches a single segment, so /projekt/5 goes to the stats method instead. A non-numeric id
     * such as /abc fails Long conversion, and JAX-RS answers 404.
     */
    @RequireUserToken
    @GET
    @Path("/{bauteiltypId}")
    @ApiOperation(value = "Get a Bauteiltyp by id.", response = BauteilTypDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    BauteilTypDTO getById(@PathParam("bauteiltypId") Long bauteiltypId);

    /**
     * DELETE here is documented as archiving rather than removing. It returns the archived
     * BauteilTypDTO with 200 instead of an empty 204.
     */
    @RequireUserToken
    @DELETE
    @Path("/{bauteiltypId}")
    @ApiOperation(value = "Archive a Bauteiltyp by id.", response = BauteilTypDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    BauteilTypDTO archive(@PathParam("bauteiltypId") Long bauteiltypId);

    /**
     * POST on the base path shares its URL with the GET list and is told apart only by method. The
     * JSON body is bound to BauteilTypDTO.
     */
    @RequireUserToken
    @POST
    @Path("/")
    @ApiOperation(value = "Saves a Bauteiltyp", response = BauteilTypDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    BauteilTypDTO create(BauteilTypDTO bauteilTypDTO);

}
