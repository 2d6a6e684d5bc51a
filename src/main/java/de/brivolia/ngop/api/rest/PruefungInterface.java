/*
 * Declares the REST contract for Pruefungen under /pruefung. It offers a filtered, sorted and
 * paged listing of ObjektMerkmalDTO for one project, a lookup of one ObjektMerkmalDTO by sollwert
 * id, and a POST that creates a PruefungsaktivitaetDTO. Each method carries RequireUserToken
 * alongside the type-level RequireApiKey. The listing carries every filter, the sort column, the
 * direction, the page size and the page number as path segments rather than query parameters. A
 * client must therefore send all of them, in a fixed order, for the route to match.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.ObjektMerkmalDTO;
import de.brivolia.ngop.api.dto.PruefungsaktivitaetDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations for Pruefung which can be called by the users
 *
 */
@Api(value = PruefungInterface.PATH, description = PruefungInterface.DESCRIPTION)
@Path(PruefungInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface PruefungInterface {

    /**
     * PATH prefixes all three routes. The listing URL is /pruefung/projekt/ followed by nineteen
     * values, starting with the project id and ending with pageSize and page. The sollwert lookup
     * is the single segment /pruefung/{sollwertId}, so the two GET templates differ in segment
     * count and cannot match the same request. Adding a filter to getByProjekt means inserting
     * another template segment and parameter, which shifts the positions of every later value in
     * client URLs. Under standard JAX-RS templates, no segment may be empty, and pageSize and page
     * must be numeric to bind to the int parameters.
     */
    public static final String PATH = "/pruefung";
    /**
     * Feeds only the Swagger description and does not affect the URLs or matching.
     */
    public static final String DESCRIPTION = "Operations for Pruefung";

    /**
     * Returns all available pruefungen for a projekt, filtered, sorted and paged
     * by the given path parameters.
     *
     * @param projektId projektid
     * @return all pruefungen for the projekt
     */
    @GET
    @Path("/projekt/{id_projekt}" +
            "/{id}" +
            "/{bauteiltyp}" +
            "/{bauteil}" +
            "/{gewerk}" +
            "/{merkmal}" +
            "/{sollwert}" +
            "/{pruefergebnis}" +
            "/{bauwerk}" +
            "/{ebene}" +
            "/{raum}" +
            "/{einheiten}" +
            "/{datum}" +
            "/{pruefer}" +
            "/{pruefungsart}" +
            "/{orderByColumn}" +
            "/{orderByDirection}" +
            "/{pageSize}" +
            "/{page}")
    @RequireUserToken
    @ApiOperation(value = "Get all available 'PruefungDTO' objects for a specific 'Projekt'.", response = List.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    List<ObjektMerkmalDTO> getByProjekt(@PathParam("id_projekt") Long projektId,
                                        @PathParam("id") String id,
                                        @PathParam("bauteiltyp") String bauteiltyp,
                                        @PathParam("bauteil") String bauteil,
                                        @PathParam("gewerk") String gewerk,
                                        @PathParam("merkmal") String merkmal,
                                        @PathParam("sollwert") String sollwert,
                                        @PathParam("pruefergebnis") String pruefergebnis,
                                        @PathParam("bauwerk") String bauwerk,
                                        @PathParam("ebene") String ebene,
                                        @PathParam("raum") String raum,
                                        @PathParam("einheiten") String einheiten,
                                        @PathParam("datum") String datum,
                                        @PathParam("pruefer") String pruefer,
                                        @PathParam("pruefungsart") String pruefungsart,
                                        @PathParam("orderByColumn") String orderByColumn,
                                        @PathParam("orderByDirection") String orderByDirection,
                                        @PathParam("pageSize") int pageSize,
                                        @PathParam("page") int page);

    /**
     * Returns pruefung for given sollwert id.
     *
     * @param sollwertId sollwert id
     * @return pruefung for given sollwert id
     */
    @GET
    @Path("/{sollwertId}")
    @RequireUserToken
    @ApiOperation(value = "Get a Pruefung by sollwert id.", response = ObjektMerkmalDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    ObjektMerkmalDTO getBySollwertId(@PathParam("sollwertId") Long sollwertId);

    /**
     * Create a new pruefungsaktivitaet.
     *
     * @param pruefungsaktivitaetDTO pruefungsaktivitaet to be created
     * @return pruefungsaktivitaetDTO
     */
    @POST
    @Path("/")
    @RequireUserToken
    @ApiOperation(value = "Create a new Pruefungsaktivitaet", response = PruefungsaktivitaetDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    PruefungsaktivitaetDTO createPruefung(PruefungsaktivitaetDTO pruefungsaktivitaetDTO);
}
