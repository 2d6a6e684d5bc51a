/*
 * Declares a JAX-RS resource at /syncHistorie for an implementing class, with a single GET on the
 * base path that returns AppSyncStatsDTO entries as JSON. The type-level @Produces and @Consumes
 * apply to the method, and the Swagger annotations describe it for the generated API
 * documentation.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.AppSyncStatsDTO;
import de.brivolia.ngop.api.errorHandling.ApiResponseDescriptions;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@RequireApiKey
@Path(AppSyncStatsInterface.PATH)
@Api(value = AppSyncStatsInterface.PATH, description = AppSyncStatsInterface.DESCRIPTION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface AppSyncStatsInterface {

    public static final String DESCRIPTION = "Operations for syncHistorie";
    public static final String PATH = "/syncHistorie";

    @GET
    @Path("/")
    @RequireUserToken
    @ApiOperation(value = "Get sync history", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = ApiResponseDescriptions.OK),
            @ApiResponse(code = 403, message = ApiResponseDescriptions.NO_VALID_TOKEN_OR_API_KEY)
    })
    List<AppSyncStatsDTO> getAll();

}
