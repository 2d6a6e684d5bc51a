package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.RaumDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations for Raum which can be called by the users
 *
 */
@Api(value = RaumInterface.PATH, description = RaumInterface.DESCRIPTION)
@Path(RaumInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface RaumInterface {

    /**
     * Listing requires both ebeneId and einheitId in the path, so the result is always scoped to
     * one Ebene and one Einheit. For example, /raum/ebene/4/einheit/9 returns the Raeume of Ebene
     * 4 for Einheit 9. createRaum posts the new Raum as the JSON body and returns the created
     * RaumDTO.
     */
    public static final String PATH = "/raum";
    public static final String DESCRIPTION = "Operations for Raum";

    /**
     * Returns all raeume of a given ebene for a specific einheit.
     *
     * @param ebeneId alle raueme of the given ebene
     * @param einheitId alle raueme of the given einheit
     * @return all rooms of a ebene and einheit
     */
    @GET
    @Path("/ebene/{ebeneId}/einheit/{einheitId}")
    @RequireUserToken
    @ApiOperation(value = "Get all Raeume of a given Ebene for a specific Einheit.", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<RaumDTO> getAllForEbeneAndEinheit(@PathParam("ebeneId") Long ebeneId, @PathParam("einheitId") Long einheitId);

    /**
     * Create a new raum.
     *
     * @param raumDTO raum to be created
     * @return raumdto
     */
    @POST
    @Path("/")
    @RequireUserToken
    @ApiOperation(value = "Create a new Raum", response = RaumDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    RaumDTO createRaum(RaumDTO raumDTO);
}
