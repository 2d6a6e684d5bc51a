/*
 * Declares the JAX-RS contract for Mängel under /mangel: lookup by id, listing per Einheit as JSON
 * or as a PDF, and two POST routes built around a MangelUeberfuehrungDTO. One of those routes
 * answers a Boolean and the other returns a PruefungsaktivitaetDTO. Every operation needs
 * @RequireUserToken besides the type-level @RequireApiKey. The interface itself does not make the
 * check route a precondition of the transfer route.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.MangelDTO;
import de.brivolia.ngop.api.dto.MangelUeberfuehrungDTO;
import de.brivolia.ngop.api.dto.PruefungsaktivitaetDTO;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path(MangelInterface.PATH)
@Produces({"application/json"})
@Consumes({"application/json"})
@Api(value = MangelInterface.PATH, description = MangelInterface.DESCRIPTION)
@RequireApiKey
public interface MangelInterface {
    public static final String
        PATH = "/mangel",
        DESCRIPTION = "Operations about Mängel";

    @GET
    @Path("/{mangelId}")
    @ApiOperation(value = "Get a Mangel by its id", response = MangelDTO.class )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    MangelDTO getById(@PathParam("mangelId") Long mangelId);

    // The JSON route and its /pdf extension differ by one segment, so /mangel/einheit/8 lists as
    // JSON and /mangel/einheit/8/pdf goes to getPdfByEinheit.
    @GET
    @Path("/einheit/{einheitId}")
    @ApiOperation(value = "Get all available Mängel for a specific Einheit.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<MangelDTO> getByEinheit(@PathParam("einheitId") Long einheitId);

    // Returning a raw Response lets the implementation set the entity, status and headers itself
    // instead of relying on JSON serialization of a DTO.
    @GET
            @Path("/einheit/{einheitId}/pdf")
    @ApiOperation(value = "Get a PDF of available Mängel for a specific Einheit.", response = Response.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    Response getPdfByEinheit(@PathParam("einheitId") Long einheitId);

    // Both Überführung routes read the same DTO from the body. The literal check segment separates
    // this Boolean answer from the transfer at /mangel/ueberfuehrung.
    @POST
    @Path("/ueberfuehrung/check")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    Boolean checkForMangelUeberfuehren(MangelUeberfuehrungDTO mangelUeberfuehrung);

    // The method declares IOException, so an implementation may let I/O failures propagate to the
    // JAX-RS runtime instead of handling them here.
    @POST
    @Path("/ueberfuehrung")
    @ApiOperation(value = "Mangel Ueberfuehrung", response = PruefungsaktivitaetDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    PruefungsaktivitaetDTO mangelUeberfuehren(MangelUeberfuehrungDTO mangelUebeerfuehrungDTO) throws IOException;
}
