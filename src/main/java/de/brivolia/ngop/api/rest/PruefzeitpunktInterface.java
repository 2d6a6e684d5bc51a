package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.PruefzeitpunktDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid CRUD operations about pruefzeitpunkte which can be called by the users.
 *
 */
@Api(value = PruefzeitpunktInterface.PATH, description = PruefzeitpunktInterface.DESCRIPTION)
@Path(PruefzeitpunktInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface PruefzeitpunktInterface {

    /**
     * This is a full CRUD set: GET, POST and PUT on "/", and GET and DELETE on "/{id}". update
     * takes no id in the path, so the record to change can only be identified from the
     * PruefzeitpunktDTO body. create and update both return the stored DTO. deleteById is void, so
     * JAX-RS replies 204 with no body.
     */
    public static final String PATH = "/pruefzeitpunkt";
    public static final String DESCRIPTION = "Operations about Pruefzeitpunkte";

    /**
     * Returns all pruefzeitpunkte
     *
     * @return pruefzeitpunkte
     */
	@GET
	@Path("/")
    @RequireUserToken
    @ApiOperation(value = "Get all available Pruefzeitpunkte.", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<PruefzeitpunktDTO> getAll();

    /**
     * Get pruefzeitpunkt by id.
     *
     * @param id pruefzeitpunkt's id to be found
     * @return pruefzeitpunkt for the provided id
     */
	@GET
	@Path("/{id}")
    @RequireUserToken
    @ApiOperation(value = "Get a pruefzeitpunkt by id.", response = PruefzeitpunktDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    PruefzeitpunktDTO getById(@PathParam("id") Long id);

    /**
     * Delete pruefzeitpunkt by id.
     *
     * @param id pruefzeitpunkt's id to be deleted
     */
    @DELETE
    @Path("/{id}")
    @RequireUserToken
    @ApiOperation(value = "Get a pruefzeitpunkt by id.")
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    void deleteById(@PathParam("id") Long id);

    /**
     * Create a new pruefzeitpunkt.
     *
     * @param pruefzeitpunktDTO pruefzeitpunkt to be created
     * @return pruefzeitpunkt
     */
	@POST
	@Path("/")
    @RequireUserToken
    @ApiOperation(value = "Create a new pruefzeitpunkt.", response = PruefzeitpunktDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    PruefzeitpunktDTO create(PruefzeitpunktDTO pruefzeitpunktDTO);

    /**
     * Update a pruefzeitpunkt.
     *
     * @param pruefzeitpunktDTO pruefzeitpunkt to be updated
     * @return pruefzeitpunkt
     */
	@PUT
	@Path("/")
    @RequireUserToken
    @ApiOperation(value = "Update a pruefzeitpunkt.", response = PruefzeitpunktDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    PruefzeitpunktDTO update(PruefzeitpunktDTO pruefzeitpunktDTO);
}
