/*
 * Declares the /bauwerk resource with a GET that lists BauwerkDTO entries for one Einheit and a
 * POST that creates a Bauwerk. Both exchange JSON and carry @RequireUserToken on top of the
 * interface-level @RequireApiKey.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.BauwerkDTO;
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
@Path(BauwerkInterface.PATH)
@Api(value = BauwerkInterface.PATH, description = BauwerkInterface.DESCRIPTION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface BauwerkInterface {
    /**
     * DESCRIPTION and PATH feed the type annotations, so editing PATH changes both the URL and the
     * documented resource path.
     */
    public static final String DESCRIPTION = "Operations about Bauwerke";
    public static final String PATH = "/bauwerk";

    @RequireUserToken
    @GET
    @Path("/einheit/{id}")
    @ApiOperation(value = "Get all Bauwerke of a given Einheit.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    List<BauwerkDTO> getAllForEinheit(@PathParam("id") Long einheitId);

    /**
     * Takes the new Bauwerk as the JSON body and is documented to return the resulting BauwerkDTO
     * with status 200.
     */
    @RequireUserToken
    @POST
    @Path("/")
    @ApiOperation(value = "Create a new Bauwerk", response = BauwerkDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    BauwerkDTO createBauwerk(BauwerkDTO bauwerkDTO);

}
