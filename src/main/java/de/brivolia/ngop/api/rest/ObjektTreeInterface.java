package de.brivolia.ngop.api.rest;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import de.brivolia.ngop.api.annotations.RequireApiKey;
import de.brivolia.ngop.api.annotations.RequireUserToken;
import de.brivolia.ngop.api.dto.ObjektTreeDTO;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Represents all valid operations about ObjektTree which can be called by the users.
 *
 */
@Api(value = ObjektTreeInterface.PATH, description = ObjektTreeInterface.DESCRIPTION)
@Path(ObjektTreeInterface.PATH)
@RequireApiKey
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface ObjektTreeInterface {

    /**
     * The only endpoint is /objekttree/{objektRootId}/maxObjektTyp/{maxObjektTyp}, and both
     * segments are required. A value that does not convert to Long or Integer is rejected by
     * JAX-RS before getObjektTree runs. For example, /objekttree/12/maxObjektTyp/3 asks for the
     * tree under objekt 12, limited to objekt typ 3.
     */
    public static final String PATH = "/objekttree";
    public static final String DESCRIPTION = "Operations about ObjektTree";

    /**
     * Get a Objekt (sub-)tree by its root id with a defined maximum objekt typ.
     *
     * @param objektRootId objektRootId from which should be started to return the objekt Tree
     * @param maxObjektTyp maximum objekt typ to be included in the tree
     * @return objektTree
     */
	@GET
	@Path("/{objektRootId}/maxObjektTyp/{maxObjektTyp}")
	@RequireUserToken
	@ApiOperation(value = "Get a Objekt (sub-)tree by its root id", response = ObjektTreeDTO.class)
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 403, message = "No valid user-authentication-token or no valid api-key provided")})
    ObjektTreeDTO getObjektTree(@PathParam("objektRootId") Long objektRootId,
            @PathParam("maxObjektTyp") Integer maxObjektTyp);
}
