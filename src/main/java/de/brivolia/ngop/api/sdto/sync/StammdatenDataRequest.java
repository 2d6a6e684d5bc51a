/*
 * Groups sixteen lists of DataRequest entries, one list per master-data category, so a single
 * request can name what it wants for each category at once. Every field uses the same element
 * type, so the category is given only by which list an entry sits in. The class is a plain bean:
 * setters store the passed list reference, getters hand it back unchanged, and any category not
 * set stays null. The categories in StammdatenDataResponse do not line up one to one with these
 * lists.
 */
package de.brivolia.ngop.api.sdto.sync;

import java.util.List;

public class StammdatenDataRequest {
	
	/**
	 * All lists start null. Unlike several getters in StammdatenDataResponse, no getter here
	 * creates an empty list, so a caller that reads a category it never set gets null and must
	 * check before iterating.
	 */
	protected List<DataRequest> auftragList;
	protected List<DataRequest> objektTypList;
	protected List<DataRequest> objektTypHierarchieebeneList;
	protected List<DataRequest> gewerkList;
	protected List<DataRequest> firmaList;
	protected List<DataRequest> merkmalList;
	protected List<DataRequest> pruefbausteinList;
	protected List<DataRequest> generischesFeldList;
	protected List<DataRequest> statusList;
	protected List<DataRequest> statusuebergangList;
	protected List<DataRequest> personList;
	protected List<DataRequest> workflowList;
	protected List<DataRequest> begehungstypList;
	protected List<DataRequest> checklisteList;
	/**
	 * begehungstypChecklisteList and checklisteMerkmalList have no matching list in
	 * StammdatenDataResponse, which instead has pruefzeitpunktList and generischesFeldOptionList.
	 */
	protected List<DataRequest> begehungstypChecklisteList;
	protected List<DataRequest> checklisteMerkmalList;

	/**
	 * Returns the stored list itself, so changes made through it alter this request. For example,
	 * getAuftragList().add(r) on a fresh request throws NullPointerException because the field is
	 * still null.
	 */
	public List<DataRequest> getAuftragList() {
		return auftragList;
	}

	public void setAuftragList(List<DataRequest> auftragList) {
		this.auftragList = auftragList;
	}

	public List<DataRequest> getObjektTypList() {
		return objektTypList;
	}

	public void setObjektTypList(List<DataRequest> objektTypList) {
		this.objektTypList = objektTypList;
	}

	public List<DataRequest> getObjektTypHierarchieebeneList() {
		return objektTypHierarchieebeneList;
	}

	public void setObjektTypHierarchieebeneList(List<DataRequest> objektTypHierarchieebeneList) {
		this.objektTypHierarchieebeneList = objektTypHierarchieebeneList;
	}

	public List<DataRequest> getGewerkList() {
		return gewerkList;
	}

	public void setGewerkList(List<DataRequest> gewerkList) {
		this.gewerkList = gewerkList;
	}

	public List<DataRequest> getFirmaList() {
		return firmaList;
	}

	public void setFirmaList(List<DataRequest> firmaList) {
		this.firmaList = firmaList;
	}

	public List<DataRequest> getMerkmalList() {
		return merkmalList;
	}

	public void setMerkmalList(List<DataRequest> merkmalList) {
		this.merkmalList = merkmalList;
	}

	public List<DataRequest> getPruefbausteinList() {
		return pruefbausteinList;
	}

	public void setPruefbausteinList(List<DataRequest> pruefbausteinList) {
		this.pruefbausteinList = pruefbausteinList;
	}

	public List<DataRequest> getGenerischesFeldList() {
		return generischesFeldList;
	}

	public void setGenerischesFeldList(List<DataRequest> generischesFeldList) {
		this.generischesFeldList = generischesFeldList;
	}

	public List<DataRequest> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<DataRequest> statusList) {
		this.statusList = statusList;
	}

	public List<DataRequest> getStatusuebergangList() {
		return statusuebergangList;
	}

	public void setStatusuebergangList(List<DataRequest> statusuebergangList) {
		this.statusuebergangList = statusuebergangList;
	}

	public List<DataRequest> getPersonList() {
		return personList;
	}

	public void setPersonList(List<DataRequest> personList) {
		this.personList = personList;
	}

	public List<DataRequest> getWorkflowList() {
		return workflowList;
	}

	public void setWorkflowList(List<DataRequest> workflowList) {
		this.workflowList = workflowList;
	}

	public List<DataRequest> getBegehungstypList() {
		return begehungstypList;
	}

	public void setBegehungstypList(List<DataRequest> begehungstypList) {
		this.begehungstypList = begehungstypList;
	}

	public List<DataRequest> getChecklisteList() {
		return checklisteList;
	}

	public void setChecklisteList(List<DataRequest> checklisteList) {
		this.checklisteList = checklisteList;
	}

	public List<DataRequest> getBegehungstypChecklisteList() {
		return begehungstypChecklisteList;
	}

	public void setBegehungstypChecklisteList(List<DataRequest> begehungstypChecklisteList) {
		this.begehungstypChecklisteList = begehungstypChecklisteList;
	}

	public List<DataRequest> getChecklisteMerkmalList() {
		return checklisteMerkmalList;
	}

	public void setChecklisteMerkmalList(List<DataRequest> checklisteMerkmalList) {
		this.checklisteMerkmalList = checklisteMerkmalList;
	}
	
	
	
}
