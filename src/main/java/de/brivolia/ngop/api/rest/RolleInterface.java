package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.RolleDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations about Rolle which can be called by the users.
 * 
 */
@Api(value = RolleInterface.PATH, description = RolleInterface.DESCRIPTION)
@Path(RolleInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface RolleInterface {

    /**
     * The only endpoint is the fixed path /rolle/objekt/ngop, which takes no parameters. Selecting
     * the Rollen that can be added to an objekt happens entirely in the implementation, so callers
     * cannot narrow the list further.
     */
    public static final String PATH = "/rolle";
    public static final String DESCRIPTION = "Operations about Rolle";

    /**
     * Get a list of Rolle which are ngop addable for objekt.
     *
     * @return list of rollen
     */
    @GET
    @Path("/objekt/ngop")
    @RequireUserToken
    @ApiOperation(value = "Get a list of rollen which are addable in ngop to objects", response = RolleDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<RolleDTO> getAllObjektNgop();

}
