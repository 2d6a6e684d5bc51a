/*
 * Declares the JAX-RS contract for object statuses under /objektstatus. A GET lists every status
 * as JSON, and a PUT applies one ObjektStatusDTO to the objekt whose id is in the URL; its
 * documentation describes that update as cascading. Both methods carry RequireUserToken on top of
 * the type-level RequireApiKey, and Swagger documents the 200 and 403 responses for each.
 * Implementations supply the behaviour, while this interface fixes the URLs, media types and
 * signatures.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.ObjektStatusDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations which can be called by the users
 * to read/manage/work with objekts.
 *
 */
@Api(value = ObjektStatusInterface.PATH, description = ObjektStatusInterface.DESCRIPTION)
@Path(ObjektStatusInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface ObjektStatusInterface {

    public static final String PATH = "/objektstatus";
    /**
     * Only used as Swagger description text, so changing it has no effect on routing.
     */
    public static final String DESCRIPTION = "Operations for Objektstatus";

    /**
     * Returns all available objektStatus
     *
     * @return objektsStatus
     */
	@GET
    @Path("/")
    @RequireUserToken
    @ApiOperation(value = "Get all available Objektstatus", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<ObjektStatusDTO> getAll();

    /**
     * Updates the objektStatus, with cascade
     *
     * @param objektId object Id
     * @param status status
     */
	@PUT
	@Path("/objekt/{objektId}")
    @RequireUserToken
    @ApiOperation(value = "Update the objektStatus, with cascade")
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    void updateStatus(@PathParam("objektId") Long objektId, ObjektStatusDTO status);
}
