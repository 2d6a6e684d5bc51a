/*
 * Declares the REST contract for customer complaints under /reklamation. A GET returns the
 * customer's complaints as a list of ReklamationKundeDTO, and POST /send takes a
 * ReklamationKundeSendDTO to be sent by email, returning no body (documented as 204).
 * getAllOfKunde takes no customer id, so this interface leaves the choice of customer to the
 * implementation. Both methods carry RequireUserToken in addition to the type-level RequireApiKey.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.ReklamationKundeDTO;
import de.brivolia.ngop.api.dto.ReklamationKundeSendDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations for Reklamation which can be called by the users.
 *
 */
@Api(value = ReklamationInterface.PATH, description = ReklamationInterface.DESCRIPTION)
@Path(ReklamationInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface ReklamationInterface {

    public static final String PATH = "/reklamation";
    /**
     * Only the Swagger description text, with no influence on routing.
     */
    public static final String DESCRIPTION = "Operations for Reklamations";

    /**
     * Return all "Reklamationen des Kunden".
     *
     * @return reklamationen des kunden
     */
	@GET
	@Path("/")
	@RequireUserToken
	@ApiOperation(value = "Return all 'Reklamationen des kunden'", response = ReklamationKundeDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<ReklamationKundeDTO> getAllOfKunde();

    /**
     * Send a "Reklamationen des Kunden" via email.
     *
     * @param reklamation reklamationInfo to send via E-Mail
     */
	@POST
	@Path("/send")
    @RequireUserToken
    @ApiOperation(value = "Send a \"Reklamationen des Kunden\" via email")
    @ApiResponses(value = { 
            @ApiResponse(code = 204, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    void sendReklamation(ReklamationKundeSendDTO reklamation);
}
