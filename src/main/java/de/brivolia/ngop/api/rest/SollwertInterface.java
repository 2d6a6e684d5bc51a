/*
 * Declares a JAX-RS resource under /sollwert that reads and writes single Sollwert records as
 * JSON. The API key requirement is set once on the type and the user token requirement on each
 * method. The Swagger annotations document the 200 and 403 responses for both operations.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.SollwertDTO;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path(SollwertInterface.PATH)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Api(value = SollwertInterface.PATH, description = SollwertInterface.DESCRIPTION)
@RequireApiKey
public interface SollwertInterface {

    public static final String PATH = "/sollwert";
    public static final String DESCRIPTION = "Operations about Sollwerte";

    /**
     * PUT on the resource root takes the whole SollwertDTO as the JSON body. No id is in the path,
     * so the record to update must be identified by fields inside the body, which the operation
     * text gives as merkmalId and objektId.
     */
    @PUT
    @Path("/")
    @ApiOperation(value = "Update specific Sollwert by merkmalId and objektId", response = SollwertDTO.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")
    })
    @RequireUserToken
    SollwertDTO save(SollwertDTO sollwert);

    /**
     * JAX-RS binds the {sollwertId} path segment to the Long parameter, so a non-numeric segment
     * fails conversion before the implementation is reached.
     */
    @GET
    @Path("/{sollwertId}")
    @ApiOperation(value = "Get a Sollwert by its id", response = SollwertDTO.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")
    })
    @RequireUserToken
    SollwertDTO getById(@PathParam("sollwertId") Long sollwertId);

}
