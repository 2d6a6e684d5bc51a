/*
 * Defines a read-only REST contract for Projekte: a single GET on /projekt returns every project
 * as a JSON list of ProjektDTO. That method carries RequireUserToken in addition to the type-level
 * RequireApiKey.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.ProjektDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations about Projekte which can be called by the users.
 * 
 */
@Api(value = ProjektInterface.PATH, description = ProjektInterface.DESCRIPTION)
@Path(ProjektInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface ProjektInterface {

    public static final String PATH = "/projekt";
    /**
     * Feeds only the Swagger description and does not affect routing.
     */
    public static final String DESCRIPTION = "Operations about Projekte";

    /**
     * Returns all available projekte
     *
     * @return projekte
     */
	@GET
    @Path("/")
    @RequireUserToken
    @ApiOperation(value = "Get all available Projekte.", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<ProjektDTO> getAll();
}
