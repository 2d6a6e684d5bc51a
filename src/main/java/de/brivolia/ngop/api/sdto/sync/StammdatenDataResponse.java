/*
 * Holds sixteen lists of master-data DTOs for a synchronisation response. Null handling is split
 * between the getters. Seven getters, for the objektTyp, objektTypHierarchieebene, pruefzeitpunkt,
 * merkmal, gewerk, firma and auftrag lists, create and store an empty ArrayList the first time
 * they find the field null. The other nine return null when nothing was set. Setters replace the
 * stored reference without copying. Because the lazy getters write the field, even a read can
 * change what the object holds afterwards.
 */
package de.brivolia.ngop.api.sdto.sync;

import de.brivolia.ngop.api.sdto.sync.entity.AuftragSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.BegehungstypSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ChecklisteSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.FirmaSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldOptionSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GewerkSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.MerkmalSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektTypHierarchieebeneSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektTypSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.PersonSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.PruefbausteinSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.PruefzeitpunktSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.StatusSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.StatusuebergangManuellBaseSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.WorkflowSDTO;

import java.util.ArrayList;
import java.util.List;

public class StammdatenDataResponse {
	
	
	protected List<ObjektTypSDTO> objektTypList;
	protected List<ObjektTypHierarchieebeneSDTO> objektTypHierarchieebeneList;
	protected List<PruefzeitpunktSDTO> pruefzeitpunktList;
	protected List<GewerkSDTO> gewerkList;
	protected List<FirmaSDTO> firmaList;
	protected List<AuftragSDTO> auftragList;
	protected List<PruefbausteinSDTO> pruefbausteinList;
	protected List<GenerischesFeldSDTO> generischesFeldList;
	protected List<StatusSDTO> statusList;
	protected List<GenerischesFeldOptionSDTO> generischesFeldOptionList;
	protected List<PersonSDTO> personList;
	protected List<MerkmalSDTO> merkmalList;
	protected List<WorkflowSDTO> workflowList;
	protected List<BegehungstypSDTO> begehungstypList;
	protected List<ChecklisteSDTO> checklisteList;
	/**
	 * Like the other non-lazy lists, statusuebergangList is null until setStatusuebergangList is
	 * called.
	 */
	protected List<StatusuebergangManuellBaseSDTO> statusuebergangList ;
	
	
	/**
	 * Lazy getter. On a fresh response getObjektTypList().add(t) works, because the first call
	 * stores a new empty ArrayList and returns it, leaving a list of size one in the field. A
	 * later setObjektTypList(null) followed by this getter yields a new, empty list rather than
	 * null.
	 */
	public List<ObjektTypSDTO> getObjektTypList() {
		if(objektTypList==null){
			objektTypList = new ArrayList<ObjektTypSDTO>();
		}
		return objektTypList;
	}
	
	
	/**
	 * Not lazy: returns null until a list has been set.
	 */
	public List<StatusuebergangManuellBaseSDTO> getStatusuebergangList() {
		return statusuebergangList;
	}


	public void setStatusuebergangList(
			List<StatusuebergangManuellBaseSDTO> statusuebergangList) {
		this.statusuebergangList = statusuebergangList;
	}


	public void setObjektTypList(List<ObjektTypSDTO> objektTypList) {
		this.objektTypList = objektTypList;
	}
	
	/**
	 * Same lazy creation as getObjektTypList, so a response that was only read still reports an
	 * empty list here instead of null.
	 */
	public List<ObjektTypHierarchieebeneSDTO> getObjektTypHierarchieebeneList() {
		if(objektTypHierarchieebeneList==null){
			objektTypHierarchieebeneList = new ArrayList<ObjektTypHierarchieebeneSDTO>();
		}
		return objektTypHierarchieebeneList;
	}
	
	public void setObjektTypHierarchieebeneList(
			List<ObjektTypHierarchieebeneSDTO> objektTypHierarchieebeneList) {
		this.objektTypHierarchieebeneList = objektTypHierarchieebeneList;
	}
	
	public List<PruefzeitpunktSDTO> getPruefzeitpunktList() {
		if(pruefzeitpunktList==null){
			pruefzeitpunktList = new ArrayList<PruefzeitpunktSDTO>();
		}
		return pruefzeitpunktList;
	}
	
	public void setPruefzeitpunktList(List<PruefzeitpunktSDTO> pruefzeitpunktList) {
		this.pruefzeitpunktList = pruefzeitpunktList;
	}
	/**
	 * Lazy like getObjektTypList; the same holds for the gewerk, firma and auftrag getters below.
	 */
	public List<MerkmalSDTO> getMerkmalList() {
		if(merkmalList==null){
			merkmalList = new ArrayList<MerkmalSDTO>();
		}
		return merkmalList;
	}
	public void setMerkmalList(List<MerkmalSDTO> merkmalList) {
		this.merkmalList = merkmalList;
	}
	public List<GewerkSDTO> getGewerkList() {
		if(gewerkList==null){
			gewerkList = new ArrayList<GewerkSDTO>();
		}
		return gewerkList;
	}
	
	
	
	public void setGewerkList(List<GewerkSDTO> gewerkList) {
		this.gewerkList = gewerkList;
	}
	public List<FirmaSDTO> getFirmaList() {
		if(firmaList==null){
			firmaList = new ArrayList<FirmaSDTO>();
		}
		return firmaList;
	}
	
	public void setFirmaList(List<FirmaSDTO> firmaList) {
		this.firmaList = firmaList;
	}
	
	public List<AuftragSDTO> getAuftragList() {
		if(auftragList==null){
			auftragList = new ArrayList<AuftragSDTO>();
		}
		return auftragList;
	}
	public void setAuftragList(List<AuftragSDTO> auftragList) {
		this.auftragList = auftragList;
	}
	/**
	 * From here on the getters return the field as is, with no lazy creation. On a fresh response
	 * getPruefbausteinList() returns null, so getPruefbausteinList().add(p) throws
	 * NullPointerException, and the list must first be set through setPruefbausteinList.
	 */
	public List<PruefbausteinSDTO> getPruefbausteinList() {
		return pruefbausteinList;
	}
	public void setPruefbausteinList(List<PruefbausteinSDTO> pruefbausteinList) {
		this.pruefbausteinList = pruefbausteinList;
	}
	public List<GenerischesFeldSDTO> getGenerischesFeldList() {
		return generischesFeldList;
	}
	public void setGenerischesFeldList(
			List<GenerischesFeldSDTO> generischesFeldList) {
		this.generischesFeldList = generischesFeldList;
	}
	public List<StatusSDTO> getStatusList() {
		return statusList;
	}
	public void setStatusList(List<StatusSDTO> statusList) {
		this.statusList = statusList;
	}
	public List<GenerischesFeldOptionSDTO> getGenerischesFeldOptionList() {
		return generischesFeldOptionList;
	}
	public void setGenerischesFeldOptionList(
			List<GenerischesFeldOptionSDTO> generischesFeldOptionList) {
		this.generischesFeldOptionList = generischesFeldOptionList;
	}
	/**
	 * Like the other non-lazy getters, getPersonList returns the very list reference the setter
	 * stored, so later edits by either side are shared.
	 */
	public List<PersonSDTO> getPersonList() {
		return personList;
	}
	public void setPersonList(List<PersonSDTO> personList) {
		this.personList = personList;
	}
	public List<WorkflowSDTO> getWorkflowList() {
		return workflowList;
	}
	public void setWorkflowList(List<WorkflowSDTO> workflowList) {
		this.workflowList = workflowList;
	}


	public List<BegehungstypSDTO> getBegehungstypList() {
		return begehungstypList;
	}


	public void setBegehungstypList(List<BegehungstypSDTO> begehungstypList) {
		this.begehungstypList = begehungstypList;
	}


	public List<ChecklisteSDTO> getChecklisteList() {
		return checklisteList;
	}


	public void setChecklisteList(List<ChecklisteSDTO> checklisteList) {
		this.checklisteList = checklisteList;
	}
	
	
	
}
