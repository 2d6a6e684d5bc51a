/*
 * Declares the single POST endpoint through which the Android app synchronises with the server.
 * The app sends an App2ServerSDTO holding its new records and accepted units and receives a
 * Server2AppSDTO in return. Access is marked as needing an API key, set on the type, and a user
 * token, set on the method.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.sdto.app2server.App2ServerSDTO;
import de.brivolia.ngop.api.sdto.server2app.Server2AppSDTO;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path(SyncInterface.PATH)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Api(value = SyncInterface.PATH, description = SyncInterface.DESCRIPTION)
@RequireApiKey
public interface SyncInterface {

    public static final String PATH = "/sync";
    public static final String DESCRIPTION = "Operations for android app synchronisation";

    /**
     * Besides 200 and 403, this operation documents 409 for a request body that fails validation,
     * so a client must also handle a conflict status.
     */
    @POST
    @Path("/")
    @ApiOperation(value = "Commence syncronisation", response = Server2AppSDTO.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
                @ApiResponse(code = 409, message = "Given data did not pass validation")
    })
    @RequireUserToken
    Server2AppSDTO sync(App2ServerSDTO app2ServerSDTO);

}
