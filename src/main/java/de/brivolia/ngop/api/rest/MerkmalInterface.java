/*
 * Declares the JAX-RS contract for Merkmale under /merkmal. It reads Merkmale by BauteilTyp
 * (optionally narrowed to a Projekt), by id and by revision, and it creates Merkmale, adds new
 * versions and archives them. Revisions are listed as RevisionDTO entries, and a single revision
 * is fetched as a MerkmalDTO by its Integer revision id. POST and PUT both read a MerkmalDTO from
 * the JSON body and document 409 when validation fails. Every method needs @RequireUserToken
 * besides the type-level @RequireApiKey.
 */
package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.MerkmalDTO;
import de.brivolia.ngop.api.dto.RevisionDTO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path(MerkmalInterface.PATH)
@Consumes({"application/json"})
@Produces({"application/json"})
@Api(value = MerkmalInterface.PATH, description = MerkmalInterface.DESCRIPTION)
@RequireApiKey
public interface MerkmalInterface {

    // PATH_PARAM_MERKMAL_ID must equal the {merkmalId} text inside each @Path string that uses it.
    // Renaming only the constant would leave those templates unbound. The bauteiltyp routes spell
    // their variable names as literals instead.
    public static final String
            PATH = "/merkmal",
            DESCRIPTION = "Operations about Merkmale",
            PATH_PARAM_MERKMAL_ID = "merkmalId";


    // One segment after /bauteiltyp selects this route. Adding /projekt/{projektId}, as in
    // /merkmal/bauteiltyp/2/projekt/6, selects findGlobalOrProjektMerkmale instead.
    @GET
    @Path("/bauteiltyp/{bauteilTypId}")
    @ApiOperation(value = "Get a List with all Merkmale of a given BauteilTyp by BauteilTypID.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<MerkmalDTO> getByBauteilTypId(@PathParam("bauteilTypId") Long bauteilTypId);


    @GET
    @Path("/bauteiltyp/{bauteilTypId}/projekt/{projektId}")
    @ApiOperation(value = "Get a List with all Merkmale of a given BauteilTyp by BauteilTypID and ProjektId.", response = List.class )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")
    })
    @RequireUserToken
    List<MerkmalDTO> findGlobalOrProjektMerkmale(@PathParam("bauteilTypId") Long bauteilTypId, @PathParam("projektId") Long projektId);


    @GET
    @Path("/{merkmalId}")
    @ApiOperation(value = "Get a Merkmal by id.", response = MerkmalDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    MerkmalDTO getById(@PathParam(PATH_PARAM_MERKMAL_ID) Long merkmalId);


    // GET /merkmal/revision/5 routes here with merkmalId 5, because the one-segment /{merkmalId}
    // template cannot absorb a second segment. The id follows the word revision here but comes
    // before it in getRevision.
    @GET
    @Path("/revision/{merkmalId}/")
    @ApiOperation(value = "Get all Versions of the Merkmale of a given BauteilTyp by BauteilTypID.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    List<RevisionDTO> getAllRevisions(@PathParam(PATH_PARAM_MERKMAL_ID) Long merkmalId);


    // For example, /merkmal/5/revision/3 binds merkmalId 5 and revisionId 3. The revision id is an
    // Integer, while the Merkmal id is a Long.
    @GET
    @Path("/{merkmalId}/revision/{revisionId}")
    @ApiOperation(value = "Get a specific Versions of a specific Merkmal.", response = MerkmalDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    MerkmalDTO getRevision(@PathParam(PATH_PARAM_MERKMAL_ID) Long merkmalId, @PathParam("revisionId") Integer revisionId);


    // POST and PUT share the root path and the same body type, so the verb alone decides between
    // creating a Merkmal and adding a version of one.
    @POST
    @Path("/")
    @ApiOperation(value = "Create a new Merkmal object.", response = MerkmalDTO.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
            @ApiResponse(code = 409, message = "Given data did not pass validation") })
    @RequireUserToken
    MerkmalDTO saveNewMerkmal(MerkmalDTO merkmal);


    @PUT
    @Path("/")
    @ApiOperation(value = "Create a new revision of a Merkmal object.", response = MerkmalDTO.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided"),
            @ApiResponse(code = 409, message = "Given data did not pass validation") })
    @RequireUserToken
    MerkmalDTO saveNewVersion(MerkmalDTO merkmal);


    // This reuses the /{merkmalId} template of getById, and the DELETE verb selects this method
    // instead.
    @DELETE
    @Path("/{merkmalId}")
    @ApiOperation(value = "Mark a Merkmal as archived.", response = List.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided") })
    @RequireUserToken
    MerkmalDTO archive(@PathParam(PATH_PARAM_MERKMAL_ID) Long merkmalId);

}
