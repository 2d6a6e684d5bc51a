package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.PersonDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations about Person which can be called by the users.
 * 
 */
@Api(value = PersonInterface.PATH, description = PersonInterface.DESCRIPTION)
@Path(PersonInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface PersonInterface {

    /**
     * GET /{personId} and PUT /addresschange/ do not clash because they differ both in method and
     * in path. requestAddressChange takes no id in the path and acts on the current person. The
     * account toggles are PUTs on /{personId}/deactivateAccount and /{personId}/activateAccount
     * and return 204 when done. activateAccount declares a checked Exception, so code calling the
     * interface directly must handle it.
     */
    public static final String PATH = "/person";
    public static final String DESCRIPTION = "Operations about Person";

    /**
     * Get a person by its id.
     *
     * @param personId
     *            of the person to be returned
     * @return person
     */
    @GET
    @Path("/{personId}")
    @RequireUserToken
    @ApiOperation(value = "Get a person by id", response = PersonDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    PersonDTO getById(@PathParam("personId") Long personId);
    
    /**
     * Get a list of all persons.
     *
     * @return list of persons
     */
    @GET
    @Path("/")
    @RequireUserToken
    @ApiOperation(value = "Get a list of all persons", response = PersonDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<PersonDTO> getAll();

    /**
     * Request address change via email for current person.
     *
     * @param person person to change the address for
     */
    @PUT
    @Path("/addresschange/")
    @RequireUserToken
    @ApiOperation(value = "Request address change via email for current person")
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    void requestAddressChange(PersonDTO person);

    /**
     * Deactivate a person by id.
     *
     * @param id of the person to deactivate
     */
    @PUT
    @Path("/{personId}/deactivateAccount")
    @RequireUserToken
    @ApiOperation(value = "Deactivate a person account")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
            @ApiResponse(code = 404, message = "Person not found")})
    void deactivateAccount(@PathParam("personId") Long id);

    /**
     * Activate a person by id.
     *
     * @param id of the person to activate
     * @throws Exception if the account could not be activated
     */
    @PUT
    @Path("/{personId}/activateAccount")
    @RequireUserToken
    @ApiOperation(value = "Activate a person account")
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
            @ApiResponse(code = 404, message = "Person not found")})
    void activateAccount(@PathParam("personId") Long id) throws Exception;
}
