/*
 * Declares the /ebene resource with a GET that lists EbeneDTO entries for a Bauwerk within an
 * Einheit and a POST that creates an Ebene. Both exchange JSON and add @RequireUserToken to the
 * interface-level @RequireApiKey.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.EbeneDTO;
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
@Path(EbeneInterface.PATH)
@Api(value = EbeneInterface.PATH, description = EbeneInterface.DESCRIPTION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface EbeneInterface {
    public static final String DESCRIPTION = "Operations about Ebenen";
    public static final String PATH = "/ebene";

    @RequireUserToken
    @GET
    @Path("/bauwerk/{bauwerkId}/einheit/{einheitId}")
    @ApiOperation(value = "Get all Ebenen of a given Bauwerk for a specific Einheit.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    List<EbeneDTO> getAllForBauwerkAndEinheit(@PathParam("bauwerkId") Long bauwerkId, @PathParam("einheitId") Long einheitId);


    /**
     * POST on the base path binds the JSON body to EbeneDTO and returns an EbeneDTO with
     * documented status 200.
     */
    @RequireUserToken
    @POST
    @Path("/")
    @ApiOperation(value = "Create a new Ebene", response = EbeneDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    EbeneDTO createEbene(EbeneDTO ebeneDTO);

}
