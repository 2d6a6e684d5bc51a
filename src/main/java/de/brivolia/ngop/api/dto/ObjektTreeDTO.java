/*
 * Node of a recursive tree, each with an id, title, placeholder flag, type, status, the types that
 * may be added below it and child nodes of the same class. Both lists start as empty ArrayLists,
 * so a new node reports no children rather than null until a setter replaces them, and
 * copyWithoutNodes makes a flat copy of one node.
 */
package de.brivolia.ngop.api.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean für DTO eines Pojo.
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlRootElement
public final class ObjektTreeDTO
{
    private Long id;
    /**
     * setNodes stores the given list itself, so later changes to that list show up here.
     */
    private List<ObjektTreeDTO> nodes = new ArrayList<ObjektTreeDTO>();
    private String title;
    private Boolean platzhalter;
    private ObjektTypDTO objekttyp;
    private List<ObjektTypDTO> addableObjekttypen = new ArrayList<ObjektTypDTO>();
    private ObjektStatusDTO objektstatus;


    public Long getId()
    {
        return id;
    }

    public void setId( final Long id )
    {
        this.id = id;
    }

    public List<ObjektTreeDTO> getNodes()
    {
        return nodes;
    }

    public void setNodes( final List<ObjektTreeDTO> nodes )
    {
        this.nodes = nodes;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( final String title )
    {
        this.title = title;
    }

    public Boolean getPlatzhalter()
    {
        return platzhalter;
    }

    public void setPlatzhalter( final Boolean platzhalter )
    {
        this.platzhalter = platzhalter;
    }

    public ObjektTypDTO getObjekttyp()
    {
        return objekttyp;
    }

    public void setObjekttyp( final ObjektTypDTO objekttyp )
    {
        this.objekttyp = objekttyp;
    }

    public List<ObjektTypDTO> getAddableObjekttypen()
    {
        return addableObjekttypen;
    }

    public void setAddableObjekttypen( final List<ObjektTypDTO> addableObjekttypen )
    {
        this.addableObjekttypen = addableObjekttypen;
    }

	public ObjektStatusDTO getObjektstatus() {
		return objektstatus;
	}

	public void setObjektstatus(ObjektStatusDTO objektstatus) {
		this.objektstatus = objektstatus;
	}

	/**
	 * Builds a node with the same id, title, flag, type, status and addable types but its own
	 * empty child list; the type and status objects and the addable list are shared, not copied. A
	 * node with three children yields a copy with none. A null argument throws
	 * NullPointerException at the first getter call.
	 */
	public static ObjektTreeDTO copyWithoutNodes(ObjektTreeDTO node){
		ObjektTreeDTO copy = new ObjektTreeDTO();
		copy.setId(node.getId());
		copy.setTitle(node.getTitle());
		copy.setPlatzhalter(node.getPlatzhalter());
		copy.setObjekttyp(node.getObjekttyp());
		copy.setObjektstatus(node.getObjektstatus());
		copy.setAddableObjekttypen(node.getAddableObjekttypen());
		return copy;

	}
}
