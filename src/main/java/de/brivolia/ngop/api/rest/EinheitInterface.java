/*
 * Declares the JAX-RS resource contract for Einheiten under /einheit. Implementing classes inherit
 * the paths, HTTP methods and JSON media types, and Swagger reads the same annotations to document
 * each operation. Every method carries @RequireUserToken on top of the type-level @RequireApiKey,
 * and each one documents a 403 for a missing token or key. Ids arrive as Long path segments, and
 * saveEinheit reads its DTO from the JSON request body.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.EinheitDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path(EinheitInterface.PATH)
@Produces({"application/json"})
@Consumes({"application/json"})
@Api(value = EinheitInterface.PATH, description = EinheitInterface.DESCRIPTION)
@RequireApiKey
public interface EinheitInterface {
    // Annotation values must be constant expressions, so these are compile-time constants that
    // @Path and @Api can both reuse.
    public static final String PATH = "/einheit", DESCRIPTION = "Operations about Einheiten";

    // A segment that cannot be converted to Long, such as /einheit/abc, fails path-parameter
    // conversion, and JAX-RS answers that with 404 instead of calling this method.
    @GET
    @Path("/{einheitId}")
    @ApiOperation(value = "Get a Einheit by its id", response = EinheitDTO.class )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    EinheitDTO getById(@PathParam("einheitId") Long einheitId);

    // This route has the same GET shape /einheit/{x} as getById. JAX-RS ranks templates with more
    // literal characters first, so GET /einheit/kunde lands here while GET /einheit/42 goes to
    // getById with 42. No id is passed, so the implementation decides who the current user is.
    @GET
    @Path("/kunde")
    @ApiOperation(value = "Get all available Einheiten for the current user as Kunde (ErwerberMPZ or Bauherr MPZ).", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<EinheitDTO> getAllForKunde();

    // The unannotated parameter is the request entity, deserialized from JSON. The PUT here and
    // getAll's GET share the root path "/" and are told apart only by the HTTP method.
    @PUT
    @Path("/")
    @ApiOperation(value = "Save Einheit", response = EinheitDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    EinheitDTO saveEinheit(EinheitDTO einheit);

    @GET
    @Path("/")
    @ApiOperation(value = "Get all available Einheiten.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<EinheitDTO> getAll();

    @GET
    @Path("/projekt/{projektId}")
    @ApiOperation(value = "Get all available Einheiten for a specific Projekt.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<EinheitDTO> getByProjekt(@PathParam("projektId") Long projektId);

    // The literal prefix abgenommen keeps this route apart from getByProjekt, so
    // /einheit/abgenommen/projekt/7 comes here and /einheit/projekt/7 goes there.
    @GET
    @Path("/abgenommen/projekt/{projektId}")
    @ApiOperation(value = "Get all available Einheiten with date for Abnahme for a specific Projekt.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<EinheitDTO> getAbgenommenByProjekt(@PathParam("projektId") Long projektId);

    // This uses the same /{einheitId} template as getById, and the DELETE verb selects this method
    // instead.
    @DELETE
    @Path("/{einheitId}")
    @ApiOperation(value = "Delete a Einheit by its id")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    void deleteEinheit(@PathParam("einheitId") Long einheitId);
}
