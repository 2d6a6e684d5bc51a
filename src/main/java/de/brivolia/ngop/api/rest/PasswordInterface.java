package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.dto.AuthenticationDTO;
import de.brivolia.ngop.api.dto.NewPasswordDTO;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations about passwords which can be called by the users.
 *
 */
@Api(value = PasswordInterface.PATH, description = PasswordInterface.DESCRIPTION)
@Path(PasswordInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface PasswordInterface {

    public final static String PATH = "/password";
    public final static String DESCRIPTION = "Operations about passwords";

    /**
     * Change the users password.
     *
     * @param newPassword object containing the password and the password reset token
     */
    @PUT
    @Path("/")
    @ApiOperation(value = "Get authentication information.", response = AuthenticationDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "New password was set"),
            @ApiResponse(code = 404, message = "Unknown password reset token")})
    void changePassword(final NewPasswordDTO newPassword);

    /**
     * Request a password reset and send a mail to the user.
     *
     * @param email of the user
     */
    @POST
    @Path("/forgot")
    @ApiOperation(value = "Get authentication information.", response = AuthenticationDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "New password request mail was sent"),
            @ApiResponse(code = 404, message = "Unknown eMail address"),
            @ApiResponse(code = 500, message = "Internal server error")})
    void forgotPassword(final String email);
}
