package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.PersonRolleObjektDTO;
import de.brivolia.ngop.api.dto.PersonRolleObjektIdsDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations which can be called by the users
 * to read/manage/work with Berechtigungen.
 *
 */
@Api(value = ObjektberechtigungInterface.PATH, description = ObjektberechtigungInterface.DESCRIPTION)
@Path(ObjektberechtigungInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface ObjektberechtigungInterface {

    /**
     * POST and GET share "/" and differ only by HTTP method. Lookup by person sits under the
     * literal segment "person", so /objektberechtigung/person/{personId} cannot collide with
     * DELETE /objektberechtigung/{id}. create takes only ids in a PersonRolleObjektIdsDTO but
     * returns the full PersonRolleObjektDTO. delete is void, so JAX-RS answers 204 with no body,
     * matching the documented code.
     */
    public static final String PATH = "/objektberechtigung";
    public static final String DESCRIPTION = "Operations for Berechtigung";

   /**
     * Creates a new 'Berechtigung' object.
     *
     * @param objektBerechtigung new objekt berechtigung
     * @return created objekt berechtigung
     */
	@POST
	@Path("/")
    @RequireUserToken
    @ApiOperation(value = "Create new 'Berechtigung' object.", response = PersonRolleObjektDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    PersonRolleObjektDTO create(PersonRolleObjektIdsDTO objektBerechtigung);

   /**
     * Get all berechtigungen.
     *
     * @return all berechtigungen
     */
	@GET
	@Path("/")
    @RequireUserToken
    @ApiOperation(value = "Get all available 'Berechtigung' objects", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<PersonRolleObjektDTO> getAll();

    /**
     * Get berechtigungen by person.
     *
     * @param personId id of the person
     * @return all berechtigungen of the person
     */
	@GET
	@Path("/person/{personId}")
    @RequireUserToken
    @ApiOperation(value = "Get all available 'Berechtigung' objects by person", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<PersonRolleObjektDTO> getByPersonId(@PathParam("personId") Long personId);

     /**
      * Delete objekt berechtigung with given id.
      *
      * @param id objekt berechtigung id to be deleted
      */
    @DELETE
    @Path("/{id}")
    @RequireUserToken
    @ApiOperation(value = "Delete 'Berechtigung' object by id.", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    void delete(@PathParam("id") Long id);
}
