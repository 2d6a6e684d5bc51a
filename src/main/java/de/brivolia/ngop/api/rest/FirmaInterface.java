/*
 * Declares the read-only JAX-RS contract under /firma. It lists Firmen filtered by Gewerk, by
 * Projekt, or by Projekt, Gewerk and Merkmal together, and adds two per-Firma Kennzahlen views
 * plus a list of Firmen allowed for Kennzahlen. Every route is a GET, needs @RequireUserToken
 * besides the type-level @RequireApiKey, and exchanges JSON. Path variables use underscore names
 * such as id_projekt, and each @PathParam repeats that name verbatim.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.FirmaDTO;
import de.brivolia.ngop.api.dto.firmaStatistics.bewertung.FirmaBewertungDTO;
import de.brivolia.ngop.api.dto.firmaStatistics.reklamationsstatistik.FirmaReklastatsDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path(FirmaInterface.PATH)
@Produces({"application/json"})
@Consumes({"application/json"})
@Api(value = FirmaInterface.PATH, description = FirmaInterface.DESCRIPTION)
@RequireApiKey
public interface FirmaInterface {
    public static final String
        PATH = "/firma",
        DESCRIPTION = "Operations for Firma";

    @GET
    @Path("/gewerk/{id_gewerk}")
    @ApiOperation(value="Get all available 'FirmaDTO' objects for a specific 'Gewerk'.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<FirmaDTO> getByGewerk(@PathParam("id_gewerk") Long gewerkId);

    // The template takes exactly one segment after /projekt, so /firma/projekt/3 comes here while
    // /firma/projekt/3/7/9 goes to the three-id method below.
    @GET
    @Path("/projekt/{id_projekt}")
    @ApiOperation(value="Get all available 'FirmaDTO' objects for a specific 'Projekt'.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<FirmaDTO> getByProjekt(@PathParam("id_projekt") Long projektId);

    // Segments bind by template name, not by their position in the Java signature, so
    // /firma/projekt/3/7/9 gives projektId 3, gewerkId 7 and merkmalId 9. All three are required,
    // and no route exists for Projekt plus Gewerk alone.
    @GET
    @Path("/projekt/{id_projekt}/{id_gewerk}/{id_merkmal}")
    @ApiOperation(value="Get all available 'FirmaDTO' objects for a specific 'Projekt', 'Gewerk' and 'Merkmal'.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<FirmaDTO> getByProjektAndGewerkAndMerkmal(@PathParam("id_projekt") Long projektId, @PathParam("id_gewerk") Long gewerkId, @PathParam("id_merkmal") Long merkmalId);


    // Both Kennzahlen routes put the Firma id before the kennzahlen segment, as in
    // /firma/5/kennzahlen/bewertung, and bind it from the template variable id.
    @GET
    @Path("/{id}/kennzahlen/bewertung")
    @ApiOperation(value="Get Bewertung for Firma.", response = FirmaBewertungDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    FirmaBewertungDTO getBewertung(@PathParam("id") Long firmaId);

    @GET
    @Path("/{id}/kennzahlen/reklamationsstatistik")
    @ApiOperation(value="Get Reklamationsstatistik for Firma.", response = FirmaReklastatsDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    FirmaReklastatsDTO getReklamationsstatistik(@PathParam("id") Long firmaId);


    // The literal /kennzahlen has no template variable and cannot collide with
    // /{id}/kennzahlen/..., which needs at least three segments. Which Firmen count as allowed is
    // decided by the implementation.
    @GET
    @Path("/kennzahlen")
    @ApiOperation(value="Get all allowed 'FirmaDTO' objects for Kennzahlen.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<FirmaDTO> getAllowedForKennzahlen();
}
